package unnamed;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzwh;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzww;
import com.google.android.gms.internal.firebase_auth_api.zzwy;
import com.google.firebase.auth.zze;

import java.util.List;

public final class ProfileUpdateCallback implements AuthCallback {
  public final zze metadata;
  public final String providerId;
  public final ResultSource userStore;
  public final zzwq request;
  public final AuthCallback listener;
  public final String value;
  public final Boolean isNewUser;

  @Override
  public final void onFailure(String err) {
    this.listener.onFailure(err);
  }

  /**
   * Only the first user in the response is used. A null or empty list is reported as "No users."
   * and nothing is saved.
   */
  @Override
  public final void onSuccess(Object second) {
    List<zzww> pidValue;
    int index;
    zzwh firstResponse = (zzwh) second;
    List<zzwj> userList = firstResponse.zzb();
    if (userList != null && !userList.isEmpty()) {
      zzwj firstUser = userList.get(0);
      zzwy profilePicture = firstUser.L();
      if (profilePicture != null) {
        pidValue = profilePicture.a();
      } else {
        pidValue = null;
      }
      if (pidValue != null && !pidValue.isEmpty()) {
        // With a provider id, only the first entry whose L() equals it receives c(value); if none
        // matches, nothing is changed. Without a provider id, the first entry receives it.
        if (!TextUtils.isEmpty(this.providerId)) {
          for (index = 0; index < pidValue.size(); ++index) {
            if (pidValue.get(index).L().equals(this.providerId)) {
              pidValue.get(index).c(this.value);
              break;
            }
          }
        } else {
          pidValue.get(0).c(this.value);
        }
      }

      // These run and the user is saved even when there were no entries to update.
      firstUser.a(this.isNewUser);
      firstUser.a(metadata);
      userStore.save(request, firstUser);
    } else {
      this.listener.onFailure("No users.");
    }
  }

  public ProfileUpdateCallback(AuthContext ctx, AuthCallback callback, String pid, String v, Boolean newUser,
    zze meta, ResultSource src, zzwq req) {
    this.listener = callback;
    this.providerId = pid;
    this.value = v;
    this.isNewUser = newUser;
    this.metadata = meta;
    this.userStore = src;
    this.request = req;
  }
}
