/*
 * Holds fixed int identifiers for font-related attributes (provider authority, certificates, fetch
 * strategy and timeout, package, query, system family, style, weight, variation settings), alpha
 * and ttcIndex; as static final constants, their values are inlined into the code that reads them.
 */
package unnamed;

public final class AttrIds {
    public static final int font = 2130969010;
    public static final int fontProviderAuthority = 2130969012;
    public static final int fontProviderCerts = 2130969013;
    public static final int fontProviderFetchStrategy = 2130969014;
    public static final int fontProviderFetchTimeout = 2130969015;
    public static final int fontProviderPackage = 2130969016;
    public static final int fontProviderQuery = 2130969017;
    public static final int fontProviderSystemFontFamily = 2130969018;
    public static final int fontStyle = 2130969019;
    public static final int fontVariationSettings = 2130969020;
    public static final int fontWeight = 2130969021;
    public static final int alpha = 2130968624;
    public static final int ttcIndex = 2130969705;
}
