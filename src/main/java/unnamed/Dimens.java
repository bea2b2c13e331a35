/*
 * Names dimension ids for library cover cells and dialog padding. Each field is only an id,
 * resolved to a pixel size through Resources at runtime.
 */
package unnamed;

/**
 * Holds the dimensions that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class Dimens {
  public static final int booklist_mylibrary_cell_cover_height = R.dimen.booklist_mylibrary_cell_cover_height;
  public static final int booklist_mylibrary_cell_cover_width = R.dimen.booklist_mylibrary_cell_cover_width;
  public static final int reader_dialogfragment_child_padding = R.dimen.reader_dialogfragment_child_padding;
}
