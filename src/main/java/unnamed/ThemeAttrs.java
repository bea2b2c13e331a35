/*
 * Exposes the PopupWindow attribute array and the indexes of its popupBackground and overlapAnchor
 * entries, so callers can read those two values from styled attributes.
 */
package unnamed;

/**
 * Holds the appcompat styleables that the code reads through this class, each the entry that aapt gives in
 * androidx.appcompat.R.
 */
public final class ThemeAttrs {
  public static final int[] PopupWindow = androidx.appcompat.R.styleable.PopupWindow;
  public static final int PopupWindow_android_popupBackground = androidx.appcompat.R.styleable.PopupWindow_android_popupBackground;
  public static final int PopupWindow_overlapAnchor = androidx.appcompat.R.styleable.PopupWindow_overlapAnchor;
}
