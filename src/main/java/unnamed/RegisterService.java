/*
 * Retrofit sign-up call; the path is relative to the Retrofit base URL, and nothing is sent until
 * the Call is run.
 */
package unnamed;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegisterService {

    /**
     * POSTs the sign-up form; the reply is read as plain JSON values.
     */
    @POST("register")
    Call<Object> register(@Body MultipartBody params);
}
