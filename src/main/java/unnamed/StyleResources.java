/*
 * Alias for a single alert dialog style resource id from R.style.
 */
package unnamed;

/**
 * Holds the styles that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class StyleResources {
  public static final int AlertDialogCustom = R.style.AlertDialogCustom;
}
