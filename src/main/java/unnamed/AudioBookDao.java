/*
 * Declares the operations on stored audiobook chapters: a bulk insert, a count and a delete by
 * audiobook id, saving a playback position, and an observable chapter list.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.bramelia.android.audio.Model.AudioBooks;

import java.util.List;

/**
 * Room access to the chapters of the audiobooks, table tAudioBooks.
 */
public interface AudioBookDao {
    void insertAll(List<AudioBooks> audio);

    Integer countByAudioBookId(String audioBookId);

    /**
     * Takes the total duration, the current position and the row's primary key, in that order.
     */
    void updatePosition(int totalDuration, int currentPosition, int audiobookPrimaryKey);

    void deleteByAudioBookId(String audioBookId);

    LiveData<List<AudioBooks>> getAudioBooksById(String audiobookID);
}
