// Stand-in: the HMAC algorithm name and key that MacThreadLocal initialises each thread's Mac with.
package unnamed;

import java.security.Key;

public final class HmacPrf {
    private final String algorithm;
    private final Key key;

    public HmacPrf(String algorithm, Key key) {
        this.algorithm = algorithm;
        this.key = key;
    }

    public static String algorithmOf(HmacPrf prf) {
        return prf.algorithm;
    }

    public static Key keyOf(HmacPrf prf) {
        return prf.key;
    }
}
