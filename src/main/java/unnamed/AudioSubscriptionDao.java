/*
 * Declares an observable query of one user's subscription-minute rows and a delete of all rows.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscription;

import java.util.List;

/**
 * Room access to the subscription minutes, table tSubscription.
 */
public interface AudioSubscriptionDao {
    LiveData<List<AudioSubscription>> getUsers(String userId);

    void deleteAll();
}
