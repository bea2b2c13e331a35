/*
 * Rebuilds a zzms from a SafeParcel, reading fields by id up to the object's end position and
 * passing them to the zzms constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzms;
import com.google.firebase.auth.ActionCodeSettings;

public final class SendRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String email = null;
    ActionCodeSettings settings = null;
    String locale = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);

    // Field 1 is the email string, 2 the ActionCodeSettings and 3 the locale string. Other ids are
    // skipped, and a field that never appears stays null.
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.skipUnknownField(parcel, header);
          } else {
            locale = SafeParcelReader.createString(parcel, header);
          }
        } else {
          settings = SafeParcelReader.createParcelable(parcel, header, ActionCodeSettings.CREATOR);
        }
      } else {
        email = SafeParcelReader.createString(parcel, header);
      }
    }

    // Fails if reading did not stop exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzms(email, settings, locale);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzms[size];
  }
}
