/*
 * Wraps the subscription DAO taken from the database singleton. getUsers hands the DAO the user id
 * as text and returns its LiveData. deleteSubscription runs deleteAll on a background executor.
 */
package unnamed;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscription;
import com.bramelia.android.audio.Activity.Subscription.Database.AudioSubscriptionDatabase;

import java.util.List;

/**
 * Serves SubscriptionTimerActivity from AudioSubscriptionDatabase.
 */
public class SubscriptionViewModel extends AndroidViewModel {
    public final AudioSubscriptionDao dao;

    public SubscriptionViewModel(Application application) {
        super(application);
        dao = AudioSubscriptionDatabase.getInstance(application).subscriptionDao();
    }

    /**
     * The minutes recorded for this user.
     */
    public LiveData<List<AudioSubscription>> getUsers(int userId) {
        // The DAO takes the id as text, so user 42 is queried as "42".
        return dao.getUsers(String.valueOf(userId));
    }

    /**
     * Deletes every recorded minute, off the main thread.
     */
    public void deleteSubscription() {
        // Returns before the delete runs, and nothing reports when it has finished.
        AsyncTask.execute(dao::deleteAll);
    }
}
