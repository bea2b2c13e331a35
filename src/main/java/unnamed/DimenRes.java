/*
 * Names dimension resource ids used by the reader, plus one appcompat menu dimension. A caller
 * turns each id into pixels through Resources.
 */
package unnamed;

/**
 * Holds the dimensions that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class DimenRes {
  public static final int abc_cascading_menus_min_smallest_width = R.dimen.abc_cascading_menus_min_smallest_width;
  public static final int reader_highlight_popup_width = R.dimen.reader_highlight_popup_width;
  public static final int reader_margin = R.dimen.reader_margin;
  public static final int reader_swipe_dist = R.dimen.reader_swipe_dist;
}
