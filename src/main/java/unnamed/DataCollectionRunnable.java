/*
 * Stores a new data-collection flag in the dispatcher's settings when run, compares it with the
 * states read just before, logs the outcome, and then finishes the dispatcher's setup.
 */
package unnamed;

/**
 * Runnable that sets the default data collection state and logs how it compares to the
 * current state.
 */
public final class DataCollectionRunnable implements Runnable {
  public final SignInDispatcher dispatcher;

  public final boolean enabled;

  public DataCollectionRunnable(SignInDispatcher dispatcher, boolean enabled) {
    this.dispatcher = dispatcher;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    // Both states are read before the write so they can be compared with the values afterwards.
    boolean currentDefaultEnabled = dispatcher.settings.isDefaultEnabled();
    boolean currentEnabled = dispatcher.settings.isEnabled();

    dispatcher.settings.setDataCollectionEnabled(enabled);
    if (currentEnabled == enabled) {
      dispatcher.settings.getLogger().info()
          .log("Default data collection state already set to", enabled);
    }

    // A warning is logged when the write left the default state unchanged, or when the default and
    // actual states now differ.
    if (dispatcher.settings.isDefaultEnabled() == currentDefaultEnabled
        || dispatcher.settings.isDefaultEnabled() != dispatcher.settings.isEnabled()) {
      dispatcher.settings.getLogger().warning()
          .log("Default data collection is different than actual status", enabled,
              currentDefaultEnabled);
    }

    SignInDispatcher.finishSetup(dispatcher);
  }
}
