/*
 * On success, notifies the holder's listener that the step completed; on failure, passes the error
 * code unchanged to the wrapped callback.
 */
package unnamed;

public final class ChainedResultCallback implements AuthCallback {

    public final ResultHolder holder;
    public final AuthCallback callback;

    public ChainedResultCallback(ResultHolder holder, AuthCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response is cast to Void, so any non-null response fails the cast.
        Void unused = (Void) response;
        this.holder.listener.onComplete();
    }

    @Override
    public final void onFailure(String errorCode) {
        this.callback.onFailure(errorCode);
    }
}
