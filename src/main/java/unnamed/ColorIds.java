/*
 * Names two colour resource ids. A caller must resolve them through a Context to get the colour
 * value.
 */
package unnamed;

/**
 * Holds the colours that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class ColorIds {
  public static final int transparent = R.color.transparent;
  public static final int windowsBackground = R.color.windowsBackground;
}
