/*
 * Rebuilds a zzmu from a safe-parcel Parcel. It reads the object header to find where the object
 * ends, then walks each field header up to that point. Field 1 is read as a zzxd and every other
 * field is skipped. Finally it checks that reading stopped exactly at the end. newArray gives the
 * Parcelable framework typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzmu;
import com.google.android.gms.internal.firebase_auth_api.zzxd;

public final class AuthApiParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when the parcel has no field 1, so the zzmu is then built with null.
        zzxd wrapped = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Only field 1 is known; everything else is skipped.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
                continue;
            }
            // If field 1 appears more than once, the last copy read wins.
            wrapped = SafeParcelReader.createParcelable(parcel, header, zzxd.CREATOR);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzmu(wrapped);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzmu[size];
    }
}
