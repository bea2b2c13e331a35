/*
 * Captures a host, a bundle, two cache entries and a time so that one BundleHost.dispatch call can
 * be run later by anything that accepts a Runnable; every field is fixed at construction.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredBundleTask implements Runnable {
    public final CacheEntry endInfo;
    public final BundleHost host;
    public final Bundle bundle;
    public final long time;
    public final CacheEntry startInfo;

    public DeferredBundleTask(BundleHost host, Bundle bundle, CacheEntry startInfo, CacheEntry endInfo, long time){
        this.host = host;
        this.bundle = bundle;
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.time = time;
    }

    @Override
    public final void run() {
        BundleHost.dispatch(this.host, this.bundle, this.startInfo, this.endInfo, this.time);
    }
}
