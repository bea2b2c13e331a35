// Stand-in: the connection to the measurement service that ServiceConnectTask completes.
package unnamed;

public class ServiceConnector {
    public final Runner runner;
    public boolean connecting;

    public ServiceConnector(Runner runner) {
        this.runner = runner;
    }

    public static void setConnecting(ServiceConnector connector, boolean connecting) {
        connector.connecting = connecting;
    }

    /** The client side: whether it has a service, and taking one. */
    public abstract static class Runner {
        public final SettingsHolder app;

        protected Runner(SettingsHolder app) {
            this.app = app;
        }

        public abstract boolean isConnected();

        public abstract void attach(AppMeasurementService service);
    }
}
