// Stand-in for the measurement service (AppMeasurementDynamiteService, not served): the event log its tasks write to.
package com.google.android.gms.measurement.internal;

import unnamed.EventParams;

public class AppMeasurementDynamiteService {
    public final Measurement s;

    public AppMeasurementDynamiteService(Measurement measurement) {
        this.s = measurement;
    }

    public interface Measurement {
        /** The event log. */
        EventLog B();
    }

    public interface EventLog {
        /** Logs an event. */
        void a(EventParams event);
    }
}
