/*
 * Re-exports one generated menu id from R under its own name.
 */
package unnamed;

/**
 * Holds the menus that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class MenuIds {
  public static final int audio_playermenu = R.menu.audio_playermenu;
}
