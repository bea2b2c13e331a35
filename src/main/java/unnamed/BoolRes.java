/*
 * Gives short, fixed names to boolean resource ids. Each field holds only the id. The true or
 * false value must be fetched from the app's Resources, so it can differ between builds or
 * configurations.
 */
package unnamed;

/**
 * Holds the flags that the code reads through this class, each the entry that aapt gives in
 * R.
 */
public final class BoolRes {
  public static final int allowStore = R.bool.allowStore;
  public static final int enable_beacon_transmit = R.bool.enable_beacon_transmit;
  public static final int hideHomeButton = R.bool.hideHomeButton;
  public static final int isKlibf = R.bool.isKlibf;
  public static final int isPNM = R.bool.isPNM;
  public static final int isPinka = R.bool.isPinka;
  public static final int isSDK = R.bool.isSDK;
  public static final int isWhiteLabel = R.bool.isWhiteLabel;
  public static final int loadBestsellerAndRecommended = R.bool.loadBestsellerAndRecommended;
  /**
   * BoolResources also exposes portrait_only, and both name the same R entry.
   */
  public static final int portrait_only = R.bool.portrait_only;
  public static final int preventCopyAndShare = R.bool.preventCopyAndShare;
}
