/*
 * Exposes only the portrait_only flag id, the same R entry that BoolRes holds.
 */
package unnamed;

/**
 * Holds the flags that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class BoolResources {
  public static final int portrait_only = R.bool.portrait_only;
}
