/*
 * An immutable node of the contents tree: its id, play order and title as raw strings, the file it
 * points to, and its child entries for the nested levels below it.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * One entry of a book's table of contents, with its nested entries.
 */
public class TocEntry {
    public final String id;
    public final String playOrder;
    public final String title;
    public final File file;
    public final ArrayList<TocEntry> children;

    public TocEntry(String id, String playOrder, String title, File file, ArrayList<TocEntry> children) {
        this.id = id;
        this.playOrder = playOrder;
        this.title = title;
        this.file = file;
        this.children = children;
    }
}
