/*
 * Builds Settings2 messages starting from the default instance; each setter calls
 * copyOnWriteInternal and clears isBuilt when a build has happened, then changes the instance
 * through Settings2's static helpers.
 */
package unnamed;

/** A builder for {@link Settings2}'s. */
public final class SettingsBuilder extends GeneratedBuilder<Settings2, SettingsBuilder> implements SettingsOrBuilder {

  public SettingsBuilder() {
    super(Settings2.getDefaultInstance());
  }

  /**
   * The table argument is ignored; the result matches the no-argument constructor.
   */
  public SettingsBuilder(ActionOrdinalMap emptyTable) {
    super(Settings2.getDefaultInstance());
  }

  public final SettingsBuilder setValue(int value) {
    if (isBuilt) {
      copyOnWriteInternal();
      isBuilt = false;
    }
    Settings2.setValueOf(instance, value);
    return this;
  }
  
  public final SettingsBuilder addItem(SettingsItem item) {
    if (isBuilt) {
      copyOnWriteInternal();
      isBuilt = false;
    }
    Settings2.appendItem(instance, item);
    return this;
  }

}
