/*
 * load and submit both build the same query from the session and the book, and submit adds rating,
 * title and comment. request sends the query with HttpRequestTask on the thread pool, and deliver
 * parses the reply for the callback. A reply without "error" must carry reviews, count, rating and
 * reviewed, or deliver falls back to onError with the generic message. The callback is read only
 * when a reply arrives.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a book's reviews and submits the user's own. Both endpoints answer with the book's
 * reviews: {"reviews": [...], "count": n, "rating": average, "reviewed": whether this user has
 * reviewed it}, or {"error": message}.
 */
public class ReviewRepository {

    public interface ReviewCallback {
        void onLoaded(ArrayList<ReviewItem> reviews, int count, float rating, boolean reviewed);
        void onError(String message);
    }

    public static final String REVIEWS_URL = "https://apiv2.bookservice.example/legacy/book/reviews";
    public static final String SUBMIT_URL = "https://apiv2.bookservice.example/legacy/book/review/add";

    public final Context context;
    public final UserSession session;
    public final BookListItem book;
    public ReviewCallback callback;

    public ReviewRepository(Context context, UserSession session, BookListItem book) {
        this.context = context;
        this.session = session;
        this.book = book;
    }

    public void setCallback(ReviewCallback callback) {
        this.callback = callback;
    }

    public void load() {
        request(REVIEWS_URL, queryBuilder());
    }

    public void submit(float rating, String title, String comment) {
        // Uri.Builder percent-encodes each value, so spaces and symbols in the title or comment
        // are escaped; a rating of 4 is sent as "4.0".
        request(SUBMIT_URL, queryBuilder()
                .appendQueryParameter("rating", String.valueOf(rating))
                .appendQueryParameter("title", title)
                .appendQueryParameter("comment", comment));
    }

    public final Uri.Builder queryBuilder() {
        return new Uri.Builder()
                .appendQueryParameter("api_signature", "abcdefghijklmnopqrstuvwxyz0123456789")
                .appendQueryParameter("user_id", session.userId)
                .appendQueryParameter("login_key", session.loginKey)
                .appendQueryParameter("book_id", book.getBookId());
    }

    public final void request(String url, Uri.Builder query) {
        // Only the encoded query, such as user_id=7&...&book_id=3, goes to the task, and the
        // endpoint is the execute argument. THREAD_POOL_EXECUTOR lets a load and a submit run at
        // once, so their replies can arrive in either order.
        new HttpRequestTask(query.build().getEncodedQuery(), new HttpRequestTask.DownloadCallback() {
            @Override
            public void onResult(String result, String url) {
                deliver(result);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    public final void deliver(String result) {
        // A reply that arrives while no callback is set is dropped.
        if (callback == null) return;
        // The generic message covers a null result and JSON that fails to parse.
        String error = context.getString(StringResourceIds.common_error_msg);
        if (result != null) {
            try {
                JSONObject reply = new JSONObject(result);
                // Only the presence of "error" decides the branch; its value is not checked here.
                if (!reply.has("error")) {
                    JSONArray array = reply.getJSONArray("reviews");
                    ArrayList<ReviewItem> reviews = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        reviews.add(new ReviewItem(array.getJSONObject(i)));
                    }
                    // getInt, getDouble and getBoolean throw JSONException for a missing key,
                    // which ends in onError with the generic message.
                    callback.onLoaded(reviews, reply.getInt("count"), (float) reply.getDouble("rating"),
                            reply.getBoolean("reviewed"));
                    return;
                }
                // If "error" is not a string, getString throws and the generic message stays.
                error = reply.getString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.onError(error);
    }
}
