/*
 * An immutable name and value pair, stored as the constructor receives them.
 */
package unnamed;

/**
 * An option of a platform in the iBooks display-options file.
 */
public class PlatformOption {
    public final String name;
    public final String value;

    public PlatformOption(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
