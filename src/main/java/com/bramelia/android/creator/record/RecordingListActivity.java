/*
 * Shows stored recordings in a list, but only after checking that the DCIM/CREATOR/AudioRecorder
 * folder, where RecordingActivity writes its files, can be listed. onCreate builds a Room instance
 * into a static field, initViews sets up the toolbar and list, and then loadRecordings chooses
 * between the list and an empty-state text. The list's adapter comes from a LiveData observer on
 * all recording rows. The toolbar's up arrow finishes the screen.
 */
package com.bramelia.android.creator.record;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bramelia.android.creator.book.BookDatabase;

import java.io.File;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.RecordingAdapter;
import unnamed.RecordingEntity;

public class RecordingListActivity extends BaseActivity {

        public RecyclerView recyclerView;
        public TextView emptyText;
        /**
         * Static and separate from NovelActivity's field of the same name.
         */
        public static BookDatabase database;
        /**
         * Replaced by each LiveData delivery. applyAdapter sets whatever this holds at the moment
         * it runs.
         */
        public RecordingAdapter adapter;
        public Toolbar toolbar;
        public final void initViews(){
            toolbar = findViewById(IdRes.toolbar);
            toolbar.setTitle("Recording List");
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_bright));
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
            // Installing the toolbar as the support action bar makes its up-arrow clicks arrive in
            // onOptionsItemSelected as android.R.id.home.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            recyclerView = findViewById(IdRes.recyclerViewRecordings);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);

            emptyText = findViewById(IdRes.textViewNoRecordings);
        }

        // Method to load recordings from storage and the Room database
    public final void loadRecordings() {
        // show the list of audio recordings

        File path = Environment.getExternalStorageDirectory();

        String pathname = path.getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/CREATOR/AudioRecorder/";
        Log.d("Files", "Path: " + pathname);
        File dir = new File(pathname);
        // listFiles returns null when the folder does not exist or cannot be read, and an empty
        // array when it exists with no files.
        File[] audios = dir.listFiles();

            // A folder with zero files still takes this branch: it registers no observer and shows
            // an empty list. A missing folder takes the else branch and shows the no-recordings
            // text.
            if (audios != null) {
                Log.d("Files", "Size: " + audios.length);
                for (int i = 0; i < audios.length; i++) {
                    Log.d("Files", "FileName:" + audios[i].getName());

                    // One observer is registered for each file found, all on the same LiveData. On
                    // each delivery every observer builds a new adapter from the full row list, so
                    // the last one to run is the adapter shown. LiveData delivers only once the
                    // activity is started.
                    database.getBookDao().getAllRecordings().observe(this, new Observer<List<RecordingEntity>>() {


                        @Override
                        public void onChanged(List<RecordingEntity> recordings) {
                            // Update RecyclerView adapter with the new list of recordings
                            adapter = new RecordingAdapter(recordings);
                            recyclerView.setAdapter(adapter);

                        }
                    });
                }
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // This runs right after registration and before any delivery, so it sets the
                // adapter field as it stands, which is null on the first load.
                applyAdapter();
            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

    }

        public final void applyAdapter() {
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(LayoutRes.activity_recording_list);

            // Initialize Room database
            RoomDatabase.Builder<BookDatabase> builder = Room.databaseBuilder(
                    this,
                    BookDatabase.class,
                    "book_database"
            );

            // Configure and build the database
            builder.allowMainThreadQueries();
            builder.fallbackToDestructiveMigration();
            // The instance that an earlier screen built is closed before this one replaces it.
            if (database != null) {
                database.close();
            }
            database = builder.build();

            initViews();
            // initViews must run first, because loadRecordings uses recyclerView and emptyText.
            loadRecordings();
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id comes from the up arrow enabled in initViews.
        if (item.getItemId() == android.R.id.home) {
            // handle the back button click
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    }
