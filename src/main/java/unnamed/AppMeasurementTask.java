package unnamed;

import com.google.android.gms.measurement.internal.zzp;

public final class AppMeasurementTask implements Runnable {
  public final SyncRepository repository;

  public final zzp payload;

  public AppMeasurementTask(SyncRepository repository, zzp payload) {
    this.repository = repository;
    this.payload = payload;
  }

  @Override
  public final void run() {

    // prepare() is called before handle() on every run, so the worker is prepared before the
    // payload reaches it.
    SyncRepository.getWorker(repository).prepare();
    SyncRepository.getWorker(repository).handle(payload);

  }
}
