/*
 * Screen where a user enters a title and description for a new Audio or Novel item, sees their
 * earlier items, and moves on to the matching editor. onCreate reads the item type from the
 * launching intent and the user id from preferences, then sets up views, toolbar, list and
 * listeners in that order. The list is a BookAdapter over the creator-content Firestore collection
 * filtered by that user id, listening between onStart and onStop. Saving adds a document with
 * userid, title, description and type to the same collection, then opens RecordingActivity or
 * NovelActivity according to the type.
 */
package com.bramelia.android.creator.book;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.creator.novel.NovelActivity;
import com.bramelia.android.creator.record.RecordingActivity;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.Map;

import unnamed.BookEntity;
import unnamed.DrawableResources;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.PreferenceHelper;

public class CreateBookActivit extends AppCompatActivity {

    public Toolbar toolbar;
    public TextInputEditText titleInput, descriptionInput;
    public ImageButton coverButton;
    public MaterialButton nextButton;
    public BookAdapter adapter;
    public RecyclerView recyclerView;
    public String type = "";
    public int uid;
    public FirebaseFirestore firestore;
    public CollectionReference contentRef;

    /**
     * The Firestore handle and collection reference are fixed at construction, before onCreate,
     * and serve the list query.
     */
    public CreateBookActivit() {
        firestore = FirebaseFirestore.getInstance();
        contentRef = firestore.collection("creator-content");
    }
    
    public final void initViews() {
        titleInput = findViewById(IdRes.createbook_title);
        descriptionInput = findViewById(IdRes.createbook_description);
        coverButton = findViewById(IdRes.createbook_image);
        nextButton = findViewById(IdRes.createbook_next);
        toolbar = findViewById(IdRes.createbook_toolbar);
    }

    public final void setupListeners() {
        coverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               saveBook();
            }
        });
    }

    public final void setupRecyclerView() {
        // Matches the userid field that saveBook writes, so the list holds this user's documents.
        Query query = contentRef.whereEqualTo("userid",uid);
        FirestoreRecyclerOptions<BookEntity> options = new FirestoreRecyclerOptions.Builder<BookEntity>()
                .setQuery(query, BookEntity.class)
                .build();

        adapter = new BookAdapter(options);
        recyclerView = findViewById(IdRes.createbook_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void openNextScreen() {
        // Only the exact strings Audio and Novel lead anywhere; any other type leaves the user on
        // this screen. The type is passed on as an intent extra.
        if(type.equals("Audio")) {
            Intent intent = new Intent(CreateBookActivit.this, RecordingActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        } else if(type.equals("Novel")) {
            Intent intent = new Intent(CreateBookActivit.this, NovelActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    private void saveBook() {
        String title = titleInput.getText().toString();
        String description = descriptionInput.getText().toString();

        // Both fields must be non-empty; otherwise both get an error even if only one is blank,
        // e.g. title "A" with an empty description marks both.
        if(!titleInput.getText().toString().isEmpty() && !descriptionInput.getText().toString().isEmpty()) {

            CollectionReference databaseReference = firestore.collection("creator-content");
            Map<String,Object> content = new HashMap<>();

            content.put("userid",uid);
            content.put("title",title);
            content.put("description",description);
            content.put("type",type);
            // add is not awaited, so the next screen opens and the form resets whether or not the
            // write succeeds.
            databaseReference.add(content);

            openNextScreen();

            titleInput.setText("");
            descriptionInput.setText("");
            coverButton.setImageResource(DrawableResources.ic_add_circle_black_48dp);
        }
        else {
            titleInput.setError("Enter Title First");
            descriptionInput.setError("Enter Description First");
        }
    }

    private void openImageChooser() {
        Intent gallery = new Intent();
        gallery.setType("image/*");
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(gallery, "cover"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the cover image picker; data is null when it was cancelled
        if(requestCode == 1 && data != null){
            Uri uri = data.getData();
            // The chosen image is only shown on the button; saveBook puts no image into the
            // document.
            coverButton.setImageURI(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_create_book);

        // type and uid must be read before setupToolbar and setupRecyclerView, which use them for
        // the title and the query, and initViews must precede every step that touches the views.
        type = getIntent().getStringExtra("type");
        uid = PreferenceHelper.getInt2(this, "creator-uid", null);

        initViews();
        setupToolbar();
        setupRecyclerView();
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // adapter is created in onCreate, so it exists here; listening only while started keeps
        // Firestore updates from reaching a stopped screen.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    public final void setupToolbar() {
        if(toolbar.getMenu()!=null){
            toolbar.getMenu().clear();
        }
        toolbar.inflateMenu(MenuRes.skip_menu);
        // For type Novel this reads "Create Novel Info".
        toolbar.setTitle("Create "+type+" Info");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();
                // Skip opens the next screen without saving anything.
                if (id == IdRes.skip_list) {
                    openNextScreen();
                }
                if (id == IdRes.next_list) {
                    // Either field being non-empty reaches saveBook, which still requires both;
                    // returning false leaves the click unconsumed.
                    if(!titleInput.getText().toString().isEmpty() || !descriptionInput.getText().toString().isEmpty()) {
                        item.setEnabled(true).getItemId();
                        saveBook();
                    }
                   }
                return false;
            }
        });
    }
}
