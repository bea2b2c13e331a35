// Stand-in: how many seconds an access token (a JWT) stays valid, from its iat and exp claims.
package unnamed;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExpirationCalculator {
    /** 0 for a token that is not a JWT or lacks the claims. */
    public static long computeExpiration(String accessToken) {
        String[] parts = accessToken == null ? new String[0] : accessToken.split("\\.");
        if (parts.length < 2) {
            return 0;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            return claims.optLong("exp") - claims.optLong("iat");
        } catch (JSONException | IllegalArgumentException e) {
            return 0;
        }
    }
}
