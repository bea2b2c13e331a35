/*
 * Under the owner's lock, clears the connecting flag and, if the runner is not yet connected, logs
 * and attaches the service; code that also locks the owner sees both steps together.
 */
package unnamed;

public final class ServiceConnectTask implements Runnable {
    public final ServiceConnector owner;
    public final AppMeasurementService service;

    public ServiceConnectTask(ServiceConnector owner, AppMeasurementService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void run() {
        synchronized (this.owner) {
            ServiceConnector.setConnecting(this.owner, false);
            if (!this.owner.runner.isConnected()) {
                this.owner.runner.app.getLogger().info().log("Connected to service");
                this.owner.runner.attach(this.service);
            }
        }
    }
}
