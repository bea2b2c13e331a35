/*
 * Names the view ids of a table-of-contents row: its image, an indicator image and the page and
 * title text views. Each is only an id, found with findViewById on the row view.
 */
package unnamed;

/**
 * Holds the views and menu items that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class Ids {
  public static final int reader_fragment_toc_fragment_item_imageView = R.id.reader_fragment_toc_fragment_item_imageView;
  public static final int reader_fragment_toc_fragment_item_imageView_indicator = R.id.reader_fragment_toc_fragment_item_imageView_indicator;
  public static final int reader_fragment_toc_fragment_item_textView_page = R.id.reader_fragment_toc_fragment_item_textView_page;
  public static final int reader_fragment_toc_fragment_item_textView_title = R.id.reader_fragment_toc_fragment_item_textView_title;
}
