/*
 * An immutable pair holding an itemref's idref and its linear attribute as raw strings.
 */
package unnamed;

/**
 * An itemref of the OPF spine.
 */
public class SpineItem {
    public final String idref;
    public final String linear;

    public SpineItem(String idref, String linear) {
        this.idref = idref;
        this.linear = linear;
    }
}
