/*
 * Lists AudioSubscription rows in the platform two-line item layout. The base adapter inflates or
 * reuses the row, then getView overwrites both lines with the user id and a summary of book,
 * chapter and minute.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscription;

import java.util.List;

/**
 * Two-line rows for the subscription minutes: the user, then the book, chapter and minute.
 */
public class UserAdapter extends ArrayAdapter<AudioSubscription> {

    public UserAdapter(Context context, List<AudioSubscription> users) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class binds text1 first, which keeps view recycling; the setText calls below
        // replace that text.
        View view = super.getView(position, convertView, parent);
        AudioSubscription minute = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(minute.userId);
        ((TextView) view.findViewById(android.R.id.text2)).setText("Book " + minute.bookId
                + ", chapter " + minute.chapterId + ", minute " + minute.minuteNo);
        return view;
    }
}
