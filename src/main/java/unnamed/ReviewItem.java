/*
 * Parses one review object with the opt getters, so a missing key never throws: strings fall back
 * to empty text and the rating to 0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One reader's review of a book.
 */
public class ReviewItem {
    public final String userId;
    public final String username;
    public final float rating;
    public final String title;
    public final String comment;
    public final String date;

    public ReviewItem(JSONObject json) {
        userId = json.optString("user_id");
        username = json.optString("username");
        // optDouble also gives 0 when the value is not a number; the result is narrowed to float
        // for RatingBar.
        rating = (float) json.optDouble("rating", 0);
        title = json.optString("title");
        comment = json.optString("comment");
        date = json.optString("date");
    }
}
