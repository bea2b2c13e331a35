/*
 * Retrofit callback for the profile-picture request. A successful response with a body is inserted
 * through the repository's DAO on the repository's executor. Error codes and transport failures
 * are only logged.
 */
package unnamed;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the member's profile photo record fetched from the network into the local DAO.
 */
public class UserFetchCallback implements Callback<ProfilePicture> {

    public final ProfileRepository repository;

    public UserFetchCallback(ProfileRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(final Call<ProfilePicture> call, final Response<ProfilePicture> response) {
        // Saved on the repository's executor, off the thread that delivered the response.
        ProfileRepository.getExecutor(repository).execute(() -> {
            // A successful status with no body also takes the else branch and logs its code.
            if (response.isSuccessful() && response.body() != null) {
                ProfileRepository.getUserDao(repository).insert(response.body());
            } else {
                Log.d("ProfileRepository", "Fetching user was unsuccessful! error code " + response.code());
            }
        });
    }

    @Override
    public void onFailure(Call<ProfilePicture> call, Throwable t) {
        // Network or parsing failures end here, and nothing is written to the DAO.
        Log.d("ProfileRepository", "Fetching user from network failed! " + t);
    }
}
