/*
 * Captures a name, token, payload and timestamp so that a later run forwards them unchanged to
 * SignInDispatcher.dispatch, on whatever thread runs it.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final SignInDispatcher target; public final String name; public final String token;
    public final Object payload; public final long timestamp;

    public DispatchRunnable(SignInDispatcher target, String name, String token, Object payload, long timestamp) {
        this.target = target; this.name = name; this.token = token;
        this.payload = payload; this.timestamp = timestamp;
    }
    @Override
    public final void run() {
        this.target.dispatch(this.name, this.token, this.payload, this.timestamp);
    }
}
