/*
 * Exposes two string-array resource ids from R as int constants, so callers reach both arrays
 * through one class.
 */
package unnamed;

/**
 * Holds the string arrays that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class ArrayRes {
  public static final int catagories_en = R.array.catagories_en;
  public static final int catagories_ids_en = R.array.catagories_ids_en;
}
