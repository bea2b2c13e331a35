/*
 * Exposes the ActionBar attribute array and the index of its height entry, for reading that value
 * from styled attributes.
 */
package unnamed;

/**
 * Holds the appcompat styleables that the code reads through this class, each the entry that aapt gives in
 * androidx.appcompat.R.
 */
public final class StyleableResourceIds {
  public static final int[] ActionBar = androidx.appcompat.R.styleable.ActionBar;
  public static final int ActionBar_height = androidx.appcompat.R.styleable.ActionBar_height;
}
