package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Reports success without a result, or the error, to the result source.
 */
public final class VoidResultCallback implements AuthResultCallback2 {

  public final ResultSource taskSource;

  /**
   * someContext is not kept.
   */
  public VoidResultCallback(AuthContext someContext, ResultSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onSuccess(Object o) {
    // The cast accepts only null or a Void, and the value is then discarded.
    Void voidResult = (Void) o;
    taskSource.reportSuccess();
  }

  @Override
  public final void onError(String s) {
    // The error string is mapped to a Status before it is reported.
    Status status = StatusMapper.toStatus(s);
    taskSource.reportStatus(status);
  }
}
