/*
 * Runnable that calls the owner's clearExpired with the captured timestamp and true, then puts a
 * new AtomicReference, which holds null, into the owner's storage cache.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CacheClearTask implements Runnable {

    public final long timestamp;
    public final SignInDispatcher owner;

    public CacheClearTask(SignInDispatcher owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        owner.clearExpired(timestamp, true);
        owner.storage.getCache().put(new AtomicReference<String>());
    }
}
