// Stand-in for the measurement service's shared state: context, logger, config, collection switches.
package unnamed;

import android.content.Context;

public interface SettingsHolder {
    Context getContext();

    Logger getLogger();

    Config getConfig();

    boolean isLoggingEnabled();

    boolean isEnabled();

    boolean isDefaultEnabled();

    void setDataCollectionEnabled(boolean enabled);

    interface Config {
        String getLogTag();
    }

    interface Logger {
        Channel info();

        Channel warning();
    }

    interface Channel {
        void log(String message, Object... args);
    }
}
