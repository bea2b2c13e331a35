// Stand-in for firebase-auth's internal API callback: a request succeeds with a response or fails with a code.
package unnamed;

public interface AuthCallback {
    void onSuccess(Object response);

    void onFailure(String errorCode);
}
