// Stand-in for a firebase-auth internal parcelable (obfuscated zzxd) carrying one string.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzxd implements Parcelable {
    public static final Creator<zzxd> CREATOR = new Creator<zzxd>() {
        @Override
        public zzxd createFromParcel(Parcel parcel) {
            return new zzxd(parcel.readString());
        }

        @Override
        public zzxd[] newArray(int size) {
            return new zzxd[size];
        }
    };

    public final String value;

    public zzxd(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(value);
    }
}
