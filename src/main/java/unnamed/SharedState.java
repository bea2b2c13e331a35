/*
 * Holds one process-wide AppConfig in a static field, null until assigned.
 */
package unnamed;

public final class SharedState {

    public static AppConfig instance;
}
