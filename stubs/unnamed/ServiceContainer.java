// Stand-in: what hands the measurement helpers their shared SettingsHolder.
package unnamed;

public interface ServiceContainer {
    SettingsHolder getSettings();
}
