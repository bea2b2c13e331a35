/*
 * Gson fills token from the JSON key "token"; toString prints it in single quotes, and prints null
 * when it is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class JwtResponse {
    @SerializedName("token")
    public String token;

    public String getToken() {
        return this.token;
    }

    @Override
    public String toString() {
        return "JwtResponse{" +
                "token='" + token + '\'' +
                '}';
    }
}
