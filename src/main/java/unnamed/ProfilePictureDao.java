package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Access to profile_picture_table.
 */
public interface ProfilePictureDao {
    void insert(ProfilePicture pp);

    LiveData<ProfilePicture> findById(int num);
}
