package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzxb;

/**
 * Forwards a backend result or error to the result source.
 */
public final class BookmarkCallback implements AuthCallback {

  public final ResultSource taskSource;

  /**
   * auth is not kept.
   */
  public BookmarkCallback(AuthContext auth, ResultSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onSuccess(Object response) {
    // Any result that is not a zzxb throws ClassCastException.
    zzxb result = (zzxb) response;
    taskSource.onResult(result);
  }

  @Override
  public final void onFailure(String errorCode) {
    // The error string is mapped to a Status before it is reported.
    Status status = StatusMapper.toStatus(errorCode);
    taskSource.onFailure(status);
  }
}
