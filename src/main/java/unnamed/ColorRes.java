/*
 * Names colour resource ids for the reader, including four highlight colours. The fields hold ids,
 * not ARGB values, so a caller resolves them, for example with ContextCompat.getColor.
 */
package unnamed;

/**
 * Holds the colours that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class ColorRes {
  public static final int black = R.color.black;
  public static final int black_overlay = R.color.black_overlay;
  public static final int reader_highlight_blue = R.color.reader_highlight_blue;
  public static final int reader_highlight_green = R.color.reader_highlight_green;
  /**
   * Highlight sets its color field to this entry by default.
   */
  public static final int reader_highlight_orange = R.color.reader_highlight_orange;
  public static final int reader_highlight_purple = R.color.reader_highlight_purple;
  public static final int secondary = R.color.secondary;
  public static final int slowgrey = R.color.slowgrey;
  public static final int transparent = R.color.transparent;
}
