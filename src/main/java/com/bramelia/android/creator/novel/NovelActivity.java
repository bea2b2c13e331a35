/*
 * Lets the user write a novel chapter in chapter, title and story fields, saves it as a
 * NovelEntity through the book DAO, and shows every stored novel in a RecyclerView. onCreate runs
 * its steps in a fixed order: the layout, the intent's type, the view lookups, the toolbar, the
 * Room database, and then the list. The toolbar's publish item calls saveNovel. The LiveData
 * observer registered in loadNovels rebuilds the list when an insert changes the table. The
 * database is a static field shared by every instance of this screen.
 */
package com.bramelia.android.creator.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bramelia.android.creator.book.BookDatabase;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.MenuResources;
import unnamed.NovelAdapter;
import unnamed.NovelEntity;

public class NovelActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public TextInputEditText chapterInput, titleInput, storyInput;
    /**
     * Static, so it outlives a single screen. saveNovel and loadNovels both use whatever instance
     * is stored here when they run.
     */
    public static BookDatabase database;
    public Toolbar toolbar;
    /**
     * onCreate overwrites this with the intent's type extra before setupToolbar puts it in the
     * title.
     */
    public String type = "";

    public final void initViews() {
        // Initialize views
        chapterInput = findViewById(IdRes.novelChapter);
        titleInput = findViewById(IdRes.novelTitle);
        storyInput = findViewById(IdRes.novelStory);
        ImageButton imagesButton = findViewById(IdRes.novelImage);

        toolbar = findViewById(IdRes.novel_toolbar);
    }

    public final void loadNovels() {
// Load novels when the activity is started
        database.getBookDao().getAllNovels().observe(this, new Observer<List<NovelEntity>>() {
            @Override
            public void onChanged(List<NovelEntity> novels) {
                // Update RecyclerView adapter with the new list of novels
                NovelAdapter adapter = new NovelAdapter(novels);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    public final void saveNovel() {
        String chapter = chapterInput.getText().toString();
        String title = titleInput.getText().toString();
        String story = storyInput.getText().toString();

        // If any one field is empty, all three get an error message and nothing is saved. For
        // example, with chapter and title filled but story blank, all three fields are still
        // marked.
        if (chapterInput.getText().toString().isEmpty() || titleInput.getText().toString().isEmpty() || storyInput.getText().toString().isEmpty()){

            chapterInput.setError("Enter Title First");
            titleInput.setError("Enter Description First");
            storyInput.setError("Enter Story First");
        } else {
            // Create a new novel entity
            NovelEntity novelEntity = new NovelEntity();
            novelEntity.setChapter(chapter);
            novelEntity.setTitle(title);
            novelEntity.setStory(story);

            // Insert the novel entity into the database
            database.getBookDao().insertNovel(novelEntity);

            // Clear the input fields
            chapterInput.setText("");
            titleInput.setText("");
            storyInput.setText("");
        }

    }


    public final void setupToolbar(){

        // Clearing first keeps the publish item from appearing twice if this runs again on the
        // same toolbar.
        if (toolbar.getMenu()!=null)
            toolbar.getMenu().clear();

        toolbar.inflateMenu(MenuResources.publish_menu);
        toolbar.setTitle("Edit "+type+" Story");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == IdRes.publish_list) {
                    saveNovel();
                }
                // Returning false reports the click as not handled.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_novel);

        Intent intent = this.getIntent();
        type = intent.getStringExtra("type");
        initViews();
        // setupToolbar needs the toolbar that initViews finds and the type read just above.
        setupToolbar();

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

        // Initialize RecyclerView
        recyclerView = findViewById(IdRes.rec);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Load novels when the activity is started
        loadNovels();

    }
}
