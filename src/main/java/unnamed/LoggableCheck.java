package unnamed;

import android.util.Log;

public final class LoggableCheck implements LogConfigCheck {
  public final SettingsHolder settings;

  @Override
  public final boolean isLoggable() {
    // Both the settings flag and Log.isLoggable at DEBUG for the configured tag must allow it.
    return this.settings.isLoggingEnabled() && Log.isLoggable(this.settings.getConfig().getLogTag(), Log.DEBUG);
  }

  public LoggableCheck(AppMeasurementConfig config, SettingsHolder settings) {
    this.settings = settings;
  }
}
