/*
 * Re-exports one generated layout id from R under the same name.
 */
package unnamed;

/**
 * Holds the layouts that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class Layouts {
  public static final int reader_fragment_toc_fragment_item = R.layout.reader_fragment_toc_fragment_item;
}
