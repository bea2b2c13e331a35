/*
 * Book list loader that keeps each user's shelf data in a JSON cache file on external app storage
 * and fetches the tab data endpoint. It reads either the "bestseller" or the "shelf" array from
 * that cache, depending on the app name resource.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfDataLoader extends BookListLoader {

    public ShelfDataLoader(Context context, UserSession userSession, LoaderListener loaderListener) {
        super(context, userSession, loaderListener);
        // The path is the external app directory, then a folder named by the MD5 of the user ID,
        // then a file named by the MD5 of the ID joined with a fixed suffix.
        cacheFile = new File(
            AppUtils.getExternalAppDir(context),
                AppUtils.md5(userSession.userId) +
                File.separator + AppUtils.md5(userSession.userId + "_recommendedBooklist.JSON"));
        synopsisUrl = "https://api.bookstore.example/index.php/tabdata"; // tab data url
    }

    @Override
    public JSONArray readCachedJson() throws JSONException {
        String appName = context.getString(StringResourceIds.app_name);
        // Any app name other than the checked literal reads "bestseller"; getJSONArray throws
        // JSONException if that key is missing.
        if(!appName.equals("PIDL")) {
            JSONObject shelfData = new JSONObject(AppUtils.readFile(cacheFile));
            // The array's text is parsed again into a new JSONArray, which is returned.
            JSONArray bestSellerArray = new JSONArray(shelfData.getJSONArray("bestseller").toString());
            return bestSellerArray;
        }
        else {
            JSONObject shelfData = new JSONObject(AppUtils.readFile(cacheFile));
            JSONArray shelfArray = new JSONArray(shelfData.getJSONArray("shelf").toString());
            return shelfArray;
        }
    }

}
