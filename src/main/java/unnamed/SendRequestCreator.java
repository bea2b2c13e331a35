package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzms;
import com.google.firebase.auth.ActionCodeSettings;

public final class SendRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String firstValue = null;
    ActionCodeSettings settings = null;
    String thirdValue = null;
    int end = SafeParcelReader.b(parcel);

    // Fields are read by id until the end offset, in any order. Unknown ids are skipped, and any
    // field that is absent stays null.
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.a(parcel);
      int fieldId = SafeParcelReader.a(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            SafeParcelReader.p(parcel, header);
          } else {
            thirdValue = SafeParcelReader.c(parcel, header);
          }
        } else {
          settings = SafeParcelReader.a(parcel, header, ActionCodeSettings.CREATOR);
        }
      } else {
        firstValue = SafeParcelReader.c(parcel, header);
      }
    }

    SafeParcelReader.e(parcel, end);
    return new zzms(firstValue, settings, thirdValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzms[size];
  }
}
