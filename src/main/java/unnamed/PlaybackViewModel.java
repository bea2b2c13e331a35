/*
 * Gets the audio book DAO from the AudioBookDatabase singleton once, when the view model is built,
 * and sends each progress write to it.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.bramelia.android.audio.Repository.AudioBookDatabase;

/**
 * Saves how far each chapter has been played.
 */
public class PlaybackViewModel extends AndroidViewModel {
    public final AudioBookDao audioBookDao;

    public PlaybackViewModel(Application application) {
        super(application);
        audioBookDao = AudioBookDatabase.getInstance(application).audioBookDao();
    }

    /**
     * Both times in ms; the key is the chapter's row in tAudioBooks.
     */
    public void updateProgress(int totalDuration, int currentPosition, int audiobookPrimaryKey) {
        // Passes the three values in the same order and does not check that the position is within
        // the duration.
        audioBookDao.updatePosition(totalDuration, currentPosition, audiobookPrimaryKey);
    }
}
