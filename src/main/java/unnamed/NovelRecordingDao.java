/*
 * Declares the calls for novels and recordings. The two list queries return LiveData for callers
 * to observe, while insert, update and delete each take a single entity.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Room access to the creator's novels (novelData) and voice recordings (recordingData).
 */
public interface NovelRecordingDao {
    void insertNovel(NovelEntity novelEntity);

    void deleteNovel(NovelEntity novelEntity);

    LiveData<List<RecordingEntity>> getAllRecordings();

    void insertRecording(RecordingEntity recordingEntity);

    void update(RecordingEntity recordingEntity);

    void deleteRecording(RecordingEntity recordingEntity);

    LiveData<List<NovelEntity>> getAllNovels();
}
