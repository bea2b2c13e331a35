/*
 * Pairs a meta element's attribute list with its text. The list is stored by reference, so later
 * changes to it show here.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A meta element: its attributes and its text content.
 */
public class MetaEntry {
    public final ArrayList<MetaAttribute> attributes;
    public final String content;

    public MetaEntry(ArrayList<MetaAttribute> attributes, String content) {
        this.attributes = attributes;
        this.content = content;
    }
}
