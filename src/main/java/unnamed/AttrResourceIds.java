/*
 * Re-exports two appcompat theme attribute ids as int constants, so the app's code can name them
 * without importing androidx.appcompat.R itself.
 */
package unnamed;

/**
 * Holds the appcompat theme attributes that the code reads through this class, each the entry that aapt gives in
 * androidx.appcompat.R.
 */
public final class AttrResourceIds {
  public static final int actionBarPopupTheme = androidx.appcompat.R.attr.actionBarPopupTheme;
  public static final int actionBarStyle = androidx.appcompat.R.attr.actionBarStyle;
}
