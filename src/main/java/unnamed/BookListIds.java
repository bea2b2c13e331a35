/*
 * Re-exports seven dimension resource ids from R as int constants. They are the book-list cell
 * widths, the large notification icon size, and the reader's touch, edge and gap sizes.
 */
package unnamed;

/**
 * Holds the dimensions that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class BookListIds {
  public static final int booklist_mylibrary_cell_width = R.dimen.booklist_mylibrary_cell_width;
  public static final int booklist_notificationicon_large = R.dimen.booklist_notificationicon_large;
  public static final int booklist_recent_cell_width = R.dimen.booklist_recent_cell_width;
  public static final int reader_dialogfragment_gap = R.dimen.reader_dialogfragment_gap;
  public static final int reader_sidetouch = R.dimen.reader_sidetouch;
  public static final int reader_swipe_edge = R.dimen.reader_swipe_edge;
  public static final int reader_toptouch = R.dimen.reader_toptouch;
}
