/*
 * Callable that, on each call, prepares the SyncRepository's worker and then returns its store's
 * query result for the three strings, in constructor order.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TokenResultCallable implements Callable {
  public final String firstArg;
  public final String secondArg;
  public final String thirdArg;
  public final SyncRepository owner;

  public TokenResultCallable(SyncRepository owner, String firstArg, String secondArg, String thirdArg) {
    this.owner = owner;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  @Override
  public final Object call() {
    SyncRepository.getWorker(this.owner).prepare();
    return SyncRepository.getWorker(this.owner).getStore().query(this.firstArg, this.secondArg, this.thirdArg);
  }
}
