// Stand-in for the measurement service's a logged event (obfuscated zzat, not served); passed on whole.
package com.google.android.gms.measurement.internal;

public final class zzat {
}
