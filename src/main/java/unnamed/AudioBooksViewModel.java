/*
 * Gives a screen observable chapter lists for an audiobook, read straight from the DAO of the
 * singleton AudioBookDatabase. The instance is also its own ViewModelProvider factory. A caller
 * builds it with its arguments and passes it to the provider, and the provider then gets this same
 * object back from create.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.audio.Repository.AudioBookDatabase;

import java.util.List;

/**
 * The chapters of an audiobook from AudioBookDatabase, kept there by BookDownloadService. Built by
 * its caller, it is also the factory that hands itself to the ViewModelProvider.
 */
public class AudioBooksViewModel extends AndroidViewModel implements ViewModelProvider.Factory {
    public final AudioBookDao audioBookDao;

    /**
     * The user name, login key and signature are those of the book's download request; the
     * chapters themselves are read from the database.
     */
    public AudioBooksViewModel(Application application, String username, String bookId, String loginKey, String signature) {
        super(application);
        audioBookDao = AudioBookDatabase.getInstance(application).audioBookDao();
    }

    public LiveData<List<AudioBooks>> getAudioBooks(String bookId) {
        return audioBookDao.getAudioBooksById(bookId);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Always returns this same instance; asking for any class that this object is not makes
        // Class.cast throw ClassCastException.
        return modelClass.cast(this);
    }
}
