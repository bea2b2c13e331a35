/*
 * Extends the library loader to fetch the book list of a beacon's zone. The constructor replaces
 * the inherited cache file and endpoint, and buildQueryString appends the beacon id to the base
 * query.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Loads the books of one beacon's zone, with its own cache file per user and beacon so the
 * user's library cache stays untouched.
 */
public class BeaconBookListLoader extends BookListLoader {

    public final String uuid;

    public BeaconBookListLoader(Context context, UserSession session, String uuid, LoaderListener listener) {
        super(context, session, listener);
        this.uuid = uuid;
        // Both path parts are MD5 hashes, so a user's beacon lists sit in that user's folder, with
        // a separate file name for each beacon.
        cacheFile = new File(AppUtils.getExternalAppDir(context),
                AppUtils.md5(session.userId) + File.separator + AppUtils.md5(session.userId + "_" + uuid + "_beaconlist.JSON"));
        synopsisUrl = "https://apiv2.bookservice.example/legacy/beacon/books";
    }

    @Override
    public String buildQueryString() {
        // Uri.Builder percent-encodes the id, so the result is the base query followed by
        // &beacon_id= and the encoded uuid.
        return super.buildQueryString() + "&" + new Uri.Builder()
                .appendQueryParameter("beacon_id", uuid).build().getEncodedQuery();
    }
}
