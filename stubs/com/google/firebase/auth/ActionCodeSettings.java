// Stand-in for Firebase Auth's ActionCodeSettings (not served): the continue URL of an emailed action link.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionCodeSettings implements Parcelable {
    public static final Creator<ActionCodeSettings> CREATOR = new Creator<ActionCodeSettings>() {
        @Override
        public ActionCodeSettings createFromParcel(Parcel parcel) {
            return new ActionCodeSettings(parcel.readString());
        }

        @Override
        public ActionCodeSettings[] newArray(int size) {
            return new ActionCodeSettings[size];
        }
    };

    private final String url;

    /**
     * Only the URL here; Firebase's is made by a Builder and holds more settings.
     */
    public ActionCodeSettings(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
    }
}
