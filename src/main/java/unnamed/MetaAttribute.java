/*
 * An immutable name and value pair, stored exactly as the constructor receives them.
 */
package unnamed;

/**
 * One attribute of a meta element.
 */
public class MetaAttribute {
    public final String name;
    public final String value;

    public MetaAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
