package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzmy;

/**
 * Rebuilds zzmy from a safe-parcel. Only field 1 is read, as a string, and every other field is
 * skipped, so value stays null when field 1 is absent.
 */
public final class TokenParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String value = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        value = SafeParcelReader.createString(parcel, header);
      }
    }
    // Checks that reading stopped exactly at the end of this object.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzmy(value);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzmy[size];
  }
}
