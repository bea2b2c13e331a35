/*
 * Runnable that, when run, passes its stored EventParams to a() on the object returned by B() of
 * the service's s field.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventTask implements Runnable {
  public final AppMeasurementDynamiteService service;
  public final EventParams event;

  @Override
  public final void run() {
    this.service.s.B().a(this.event);
  }

  public ServiceEventTask(AppMeasurementDynamiteService service, EventParams event) {
    this.service = service;
    this.event = event;
  }
}
