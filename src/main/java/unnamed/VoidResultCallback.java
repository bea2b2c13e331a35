package unnamed;

/**
 * Reports success without a result, or the error, to the result source.
 */
public final class VoidResultCallback implements AuthCallback {

  public final ResultSource taskSource;

  /**
   * auth is not kept.
   */
  public VoidResultCallback(AuthContext auth, ResultSource taskSource) {
    this.taskSource = taskSource;
  }

  @Override
  public final void onSuccess(Object result) {
    // The cast accepts only null or a Void, and the value is then discarded.
    Void voidResult = (Void) result;
    taskSource.onComplete();
  }

  @Override
  public final void onFailure(String error) {
    // The error string is mapped to a Status before it is reported.
    taskSource.onFailure(StatusMapper.toStatus(error));
  }
}
