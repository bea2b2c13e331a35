/*
 * Aliases for two alert dialog style resources, so callers use these constants instead of R.style.
 */
package unnamed;

/**
 * Holds the styles that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class StyleRes {
  public static final int AlertDialogCustoms = R.style.AlertDialogCustoms;
  public static final int AlertDialogText = R.style.AlertDialogText;
}
