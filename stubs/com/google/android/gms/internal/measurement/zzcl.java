// Stand-in for the measurement init parameters (obfuscated zzcl, not served), as AppMeasurementConfig reads them.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzcl {
    public long t;
    public boolean u;
    public String v;
    public String w;
    public String x;
    public Bundle y;
    public String z;
}
