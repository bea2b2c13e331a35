/*
 * Serves a member's profile and profile picture as LiveData read straight from DAOs, and refreshes
 * them from a Retrofit API. Requests are built and enqueued on one single-thread executor, which
 * also runs the picture insert after an upload, so this work runs in submission order off the
 * caller's thread. refreshProfile skips the network when the DAO reports a profile from the last
 * three minutes, while refreshUser always fetches. Results of those two fetches go to
 * ProfileFetchCallback and UserFetchCallback.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.bramelia.android.profile.ProfileDatabase;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRepository {

    /**
     * Single thread, so queued refreshes and inserts run one after another and never at the same
     * time.
     */
    public final Executor ioExecutor;
    public final ProfileDao profileDao;
    public final ApiService apiService;
    public final ProfilePictureDao userDao;

    public ProfileRepository(Application app){
        ProfileDatabase profileDatabase = ProfileDatabase.getInstance(app);
        profileDao = profileDatabase.profileDao();
        userDao = profileDatabase.profilePictureDao();
        ioExecutor = Executors.newSingleThreadExecutor();
        apiService = ApiClient.getClient().create(ApiService.class);
    }

    /**
     * Runs on ioExecutor, so this returns at once and the DAO query happens off the calling
     * thread. hasProfile gets a cutoff three minutes before now, and a non-null result means no
     * request is sent.
     */
    public final void refreshProfile(final int userId,final String login_key){
        ioExecutor.execute(() -> {

            boolean profileExists = profileDao
                    .hasProfile(userId,getTimeThreeMinutesAgo(new Date())) != null;

            //refresh the data
            if (!profileExists){
                // The form carries the fixed api_signature and the caller's login_key.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("api_signature","abcdefghijklmnopqrstuvwxyz0123456789");
                builder.addFormDataPart("login_key",login_key);
                MultipartBody params = builder.build();
                apiService.getProfile(params).enqueue(new ProfileFetchCallback(this));
            }else {
                Log.d("ProfileRepository","NOT fetching from network, DB is up-to-date");
            }
        });
    }

    /**
     * Calendar rolls over minute, hour and day boundaries, so 00:01 becomes 23:58 of the previous
     * day.
     */
    public final Date getTimeThreeMinutesAgo(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MINUTE, -3);
        return cal.getTime();
    }

    /**
     * Refreshes the profile of the member from the network if the stored one is stale
     * and returns a LiveData of the stored profile.
     */
    public LiveData<UserProfile> getProfile(int memberId,String login_key) {
        // The refresh is only queued, so this LiveData is returned before any network result and
        // shows whatever the DAO holds.
        refreshProfile(memberId,login_key);
        // Return a LiveData that directly loads the profile data
        return profileDao.getProfile(memberId);
    }

    /**
     * Refreshes the user from the network and returns a LiveData of the stored profile picture.
     */
    public LiveData<ProfilePicture> getUserData(int memberId,String login_key) {
        // Unlike getProfile, this always queues a request; memberId only selects which stored
        // picture is observed.
        refreshUser(login_key);
        // Return a LiveData that directly loads the picture data
        return userDao.findById(memberId);
    }

    /**
     * Refresh the current logged in user from the network.
     */
    public final void refreshUser(final String login_key) {
        // No freshness check here: each call sends a getUser request.
        ioExecutor.execute(() -> {
            //create a request params
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("api_signature","abcdefghijklmnopqrstuvwxyz0123456789");
            builder.addFormDataPart("login_key",login_key);
            MultipartBody params = builder.build();

            apiService
                    .getUser(params)
                    .enqueue(new UserFetchCallback(this));
        });
    }


    /**
     * Builds three multipart parts and enqueues the upload without waiting. On success the
     * returned ProfilePicture is inserted through userDao; otherwise the result is only logged.
     */
    public void uploadPhoto(File photo,String login_key){
        //set the login key
        RequestBody loginKeyPart = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                login_key);
        //set api_Signature
        RequestBody apiSignaturePart = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                "abcdefghijklmnopqrstuvwxyz0123456789");


        MultipartBody.Part photoPart = MultipartBody.Part.createFormData(
                "photo_file", photo.getName(),
                RequestBody.create(MediaType.parse("image/*"), photo));

        apiService.uploadPhoto(loginKeyPart,apiSignaturePart,photoPart)
                .enqueue(new Callback<ProfilePicture>() {
                    @Override
                    public void onResponse(Call<ProfilePicture> call, Response<ProfilePicture> response) {
                        // The insert is handed to ioExecutor, so the write is queued behind any
                        // pending refresh work.
                        getExecutor(ProfileRepository.this).execute(() -> {
                            if(response.isSuccessful()){
                                Log.d("ProfileRepository","onResponse: Successful" + response.body().toString());
                                getUserDao(ProfileRepository.this).insert(response.body());
                            }else {
                                Log.d("ProfileRepository","onResponse: Unsuccessful " + response.code() + " " + response.body());
                                try {
                                    // Reading errorBody() can throw IOException, which is caught
                                    // and logged instead.
                                    Log.d("ProfileRepository","onResponse: Error" + response.errorBody().string());
                                } catch (IOException e) {
                                    Log.d("ProfileRepository","onResponse: Error" + e.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<ProfilePicture> call, Throwable t) {
                        Log.d("ProfileRepository","onFailure:" + t.getLocalizedMessage());
                    }
                });

    }


    /**
     * The anonymous upload callback reaches its repository's executor and picture DAO through
     * these static accessors.
     */
    public static Executor getExecutor(ProfileRepository repository) {
        return repository.ioExecutor;
    }

    public static ProfilePictureDao getUserDao(ProfileRepository repository){
        return repository.userDao;
    }

    public static ProfileDao getProfileDao(ProfileRepository repository){
        return repository.profileDao;
    }
}
