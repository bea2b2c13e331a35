/*
 * Builds each review row in code rather than from a layout: a vertical LinearLayout holding a bold
 * title, a read-only rating bar, a byline and the comment, in that order. ViewHolder finds these
 * views by child index, so onCreateViewHolder and the holder must keep the same order. The item
 * list is read by reference on every bind.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists a book's reviews: title, stars, reviewer and date, then the comment.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    public final ArrayList<ReviewItem> items;
    public final UserSession session;

    public ReviewAdapter(ArrayList<ReviewItem> items, UserSession session) {
        this.items = items;
        this.session = session;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final RatingBar rating;
        public final TextView byline;
        public final TextView comment;

        public ViewHolder(LinearLayout row) {
            super(row);
            // Children are cast by position (0 title, 1 rating, 2 byline, 3 comment); adding or
            // reordering a view in onCreateViewHolder breaks these casts with ClassCastException.
            title = (TextView) row.getChildAt(0);
            rating = (RatingBar) row.getChildAt(1);
            byline = (TextView) row.getChildAt(2);
            comment = (TextView) row.getChildAt(3);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 8dp converted to pixels and truncated: at density 2.625 that is 21 px, and at 1.5 it is
        // 12 px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // RecyclerView.LayoutParams let the row fill the list's width while its height follows its
        // content.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // The small style suits a list row; setIsIndicator makes the bar read-only, so a tap
        // cannot change a review's stars.
        RatingBar rating = new RatingBar(parent.getContext(), null, android.R.attr.ratingBarStyleSmall);
        rating.setIsIndicator(true);
        rating.setNumStars(5);
        // Without these params the vertical layout would stretch the rating bar to full width;
        // wrap content keeps it as wide as its five stars.
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(title);
        row.addView(rating, wrap);
        row.addView(new TextView(parent.getContext()));
        row.addView(new TextView(parent.getContext()));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReviewItem item = items.get(position);
        holder.title.setText(item.title);
        holder.rating.setRating(item.rating);
        // Name and date are separated by two spaces; missing values show as empty text because
        // ReviewItem fills them with optString.
        holder.byline.setText(item.username + "  " + item.date);
        holder.comment.setText(item.comment);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
