/*
 * findById returns LiveData, so callers observe the member's photo row rather than read it once.
 */
package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Access to profile_picture_table.
 */
public interface ProfilePictureDao {
    void insert(ProfilePicture picture);

    LiveData<ProfilePicture> findById(int id);
}
