// Stand-in: whether the measurement service logs, as LoggableCheck decides it.
package unnamed;

public interface LogConfigCheck {
    boolean isLoggable();
}
