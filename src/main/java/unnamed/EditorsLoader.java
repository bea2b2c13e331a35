/*
 * Reuses ShelfDataLoader's loading but points cacheFile at a separate per-user file and reads the
 * editors array from it. Both the folder name and the file name are MD5 hashes of strings built
 * from the user id.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the editors' picks shelf from the same tab data as ShelfDataLoader, into a cache file of
 * its own.
 */
public class EditorsLoader extends ShelfDataLoader {

    public EditorsLoader(Context context, UserSession userSession, LoaderListener loaderListener) {
        super(context, userSession, loaderListener);
        cacheFile = new File(
            AppUtils.getExternalAppDir(context),
                AppUtils.md5(userSession.userId) +
                File.separator + AppUtils.md5(userSession.userId + "_editorsBooklist.JSON"));
    }

    @Override
    public JSONArray readCachedJson() throws JSONException {
        // org.json throws JSONException when the cached object has no editors array.
        return new JSONObject(AppUtils.readFile(cacheFile)).getJSONArray("editors");
    }
}
