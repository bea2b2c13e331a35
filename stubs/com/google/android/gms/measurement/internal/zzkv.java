// Stand-in for the measurement service's a user property (obfuscated zzkv, not served); passed on whole.
package com.google.android.gms.measurement.internal;

public final class zzkv {
}
