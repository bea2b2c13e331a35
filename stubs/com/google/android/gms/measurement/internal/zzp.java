// Stand-in for the measurement service's the app an operation is for (obfuscated zzp, not served); passed on whole.
package com.google.android.gms.measurement.internal;

public final class zzp {
}
