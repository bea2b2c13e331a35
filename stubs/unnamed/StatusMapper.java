// Stand-in: turns the error code of a failed auth request into a Status carrying it.
package unnamed;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class StatusMapper {
    public static Status toStatus(String errorCode) {
        return new Status(CommonStatusCodes.INTERNAL_ERROR, errorCode);
    }
}
