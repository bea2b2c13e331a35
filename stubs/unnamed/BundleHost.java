// Stand-in: what DeferredBundleTask hands a screen event to later (the static hands on to the host).
package unnamed;

import android.os.Bundle;

public abstract class BundleHost {
    protected abstract void dispatch(Bundle bundle, CacheEntry startInfo, CacheEntry endInfo, long time);

    public static void dispatch(BundleHost host, Bundle bundle, CacheEntry startInfo, CacheEntry endInfo, long time) {
        host.dispatch(bundle, startInfo, endInfo, time);
    }
}
