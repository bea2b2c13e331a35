/*
 * Gives callers a single constant for the app name string resource.
 */
package unnamed;

/**
 * Holds the strings that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class Strings {
  public static final int app_name = R.string.app_name;
}
