/*
 * Handles the network reply for a user profile. A successful body is stamped with the current time
 * as its last fetch and inserted through the repository's DAO. Unsuccessful responses and failures
 * are only logged.
 */
package unnamed;

import android.util.Log;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFetchCallback implements Callback<UserProfile> {

    public final ProfileRepository repository;

    public ProfileFetchCallback(ProfileRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(final Call<UserProfile> call, final Response<UserProfile> response) {
        // The database work runs on the repository's executor rather than on the thread that
        // delivers the callback.
        ProfileRepository.getExecutor(repository).execute(() -> {
            if (response.isSuccessful()) {
                Log.d("ProfileRepository", "Successfully fetched profile from network!");
                UserProfile userProfileNetwork = response.body();
                userProfileNetwork.setLastFetched(new Date());
                ProfileRepository.getProfileDao(repository).insert(userProfileNetwork);
                Log.d("ProfileRepository", "Saved new profile data to DB!");
            } else {
                // An unsuccessful response has a status outside 200–299; its code is logged and
                // nothing is saved.
                Log.d("ProfileRepository", "Fetching was unsuccessful! error code " + response.code());
            }
        });
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        Log.d("ProfileRespository", "Fetching profile from network failed! " + t);
    }
}
