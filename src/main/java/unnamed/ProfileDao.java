/*
 * Declares profile storage keyed by member id: an insert, a one-shot freshness check, and an
 * observable read.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.Date;

/**
 * Access to profile_table.
 */
public interface ProfileDao {
    /**
     * Replaces any stored profile with the same id, as the implementation's INSERT OR REPLACE
     * shows.
     */
    void insert(UserProfile profile);

    /**
     * The member's profile if it was fetched after the cutoff, else null.
     */
    UserProfile hasProfile(int userId, Date cutoff);

    LiveData<UserProfile> getProfile(int userId);
}
