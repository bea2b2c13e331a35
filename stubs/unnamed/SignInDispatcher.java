// Stand-in for the measurement service's event dispatcher, as the measurement runnables call it.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SignInDispatcher {
    public final SettingsHolder settings;
    public final Storage storage;

    protected SignInDispatcher(SettingsHolder settings, Storage storage) {
        this.settings = settings;
        this.storage = storage;
    }

    /** Sends a user property (name, origin, value) stamped with its time. */
    public abstract void dispatch(String name, String origin, Object value, long timestamp);

    /** Drops what expired before timestamp. */
    public abstract void clearExpired(long timestamp, boolean includeCurrent);

    protected abstract void finishSetup();

    public static void finishSetup(SignInDispatcher dispatcher) {
        dispatcher.finishSetup();
    }

    public interface Storage {
        Cache getCache();
    }

    public interface Cache {
        void put(AtomicReference<String> entry);
    }
}
