/*
 * Gathers eight generated menu ids from R under their own names. Each constant is read straight
 * from R.menu, so it always matches the resource.
 */
package unnamed;

/**
 * Holds the menus that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class MenuRes {
  /**
   * The toolbar menu that the library screen inflates; it carries the sort, search and refresh
   * items.
   */
  public static final int beacon_menu = R.menu.beacon_menu;
  public static final int booklist_store_menu = R.menu.booklist_store_menu;
  public static final int login_menu = R.menu.login_menu;
  public static final int login_newuser_menu = R.menu.login_newuser_menu;
  public static final int reader_actionmode_menu = R.menu.reader_actionmode_menu;
  public static final int reader_menu = R.menu.reader_menu;
  public static final int scanner_menu = R.menu.scanner_menu;
  public static final int skip_menu = R.menu.skip_menu;
}
