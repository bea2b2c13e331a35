/*
 * Handles the result of a user lookup by editing the first returned user and passing it, with the
 * original request, to the ResultSource. A failure or an empty user list is reported to the
 * wrapped listener instead. The success path does not call the listener itself.
 */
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

  @Override
  public final void onSuccess(Object result) {
    List<zzww> providerInfos;
    int index;
    // The result must be a zzwh; any other type throws ClassCastException here.
    zzwh firstResponse = (zzwh) result;
    List<zzwj> userList = firstResponse.zzb();
    if (userList != null && !userList.isEmpty()) {
      zzwj firstUser = userList.get(0);
      zzwy providerInfoList = firstUser.L();
      if (providerInfoList != null) {
        providerInfos = providerInfoList.a();
      } else {
        providerInfos = null;
      }
      if (providerInfos != null && !providerInfos.isEmpty()) {
        // With a providerId, only the first entry whose L() equals it receives value, and no entry
        // changes if none matches; without a providerId, the first entry receives it.
        if (!TextUtils.isEmpty(this.providerId)) {
          for (index = 0; index < providerInfos.size(); ++index) {
            if (providerInfos.get(index).L().equals(this.providerId)) {
              providerInfos.get(index).c(this.value);
              break;
            }
          }
        } else {
          providerInfos.get(0).c(this.value);
        }
      }

      // isNewUser and metadata are applied even when no provider entry was changed.
      firstUser.a(this.isNewUser);
      firstUser.a(metadata);
      userStore.save(request, firstUser);
    } else {
      this.listener.onFailure("No users.");
    }
  }

  public ProfileUpdateCallback(AuthContext auth, AuthCallback listener, String providerId, String value, Boolean isNewUser,
    zze metadata, ResultSource userStore, zzwq request) {
    this.listener = listener;
    this.providerId = providerId;
    this.value = value;
    this.isNewUser = isNewUser;
    this.metadata = metadata;
    this.userStore = userStore;
    this.request = request;
  }
}
