package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzmu;
import com.google.android.gms.internal.firebase_auth_api.zzxd;

/**
 * Rebuilds a zzmu from a parcel whose field 1 holds a zzxd.
 */
public final class AuthApiParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        zzxd wrapped = null;
        // Reads fields until the end set by the header. If field 1 repeats, the last one wins. If
        // it is absent, wrapped stays null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Only field 1 is known; everything else is skipped.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
                continue;
            }
            wrapped = ParcelReader.createParcelable(parcel, header, zzxd.CREATOR);
        }
        // Checks that reading stopped exactly at the end of the object.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzmu(wrapped);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzmu[size];
    }
}
