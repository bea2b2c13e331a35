/*
 * Immutable holder for three rendition strings of a book, set once in the constructor. No value is
 * checked, so any of them may be null.
 */
package unnamed;

/**
 * Rendition options of a book: layout ("reflowable" or "pre-paginated"), orientation and spread.
 */
public class DisplayOptions {
    public final String layout;
    public final String orientation;
    public final String spread;

    public DisplayOptions(String layout, String orientation, String spread) {
        this.layout = layout;
        this.orientation = orientation;
        this.spread = spread;
    }
}
