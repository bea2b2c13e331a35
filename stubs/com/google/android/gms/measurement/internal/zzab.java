// Stand-in for the measurement service's a conditional user property (obfuscated zzab, not served); passed on whole.
package com.google.android.gms.measurement.internal;

public final class zzab {
}
