/*
 * Declares the HTTP calls the app makes through Retrofit, each returning a Call that the caller
 * enqueues or executes. There is a form post asking for a book download, a GET of an absolute
 * sections URL, two posts reading the member's profile and photo record from a multipart body, and
 * a multipart photo upload. Which base URL an endpoint resolves against depends on the ApiClient
 * instance that created the service.
 */
package unnamed;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The app's Retrofit endpoints.
 */
public interface ApiService {

    /**
     * Posted to {@link ApiClient#downloadUrl}; for an audio book the reply body is the URL of its
     * sections list.
     */
    @FormUrlEncoded
    @POST(".")
    Call<ResponseBody> downloadBook(@Field("username") String username, @Field("book_id") String bookId,
            @Field("login_key") String loginKey, @Field("api_signature") String apiSignature);

    @GET
    Call<SectionsResponse> getSections(@Url String url);

    /**
     * The signed-in member's profile (form: api_signature, login_key).
     */
    @POST("profile")
    Call<UserProfile> getProfile(@Body MultipartBody params);

    /**
     * The signed-in member's profile photo record (form: api_signature, login_key).
     */
    @POST("user")
    Call<ProfilePicture> getUser(@Body MultipartBody params);

    /**
     * Each text field is a separate named part; the photo part carries its own name and file name
     * in its headers.
     */
    @Multipart
    @POST("profile/photo")
    Call<ProfilePicture> uploadPhoto(@Part("login_key") RequestBody loginKey,
            @Part("api_signature") RequestBody apiSignature, @Part MultipartBody.Part photo);
}
