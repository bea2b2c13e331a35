package unnamed;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account calls made after a login, both as multipart forms with api_signature and login_key.
 */
public interface LoginApi {

    /**
     * Exchanges the login key for a Firebase custom token.
     */
    @POST("firebase/token")
    Call<JwtResponse> login(@Body MultipartBody body);

    /**
     * Stores the device's push-messaging token (form field messaging_token) for the account.
     */
    @POST("messaging/token")
    Call<StatusHolder> updateMessagingToken(@Body MultipartBody body);
}
