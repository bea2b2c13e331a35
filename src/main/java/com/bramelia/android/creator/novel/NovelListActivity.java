/*
 * Sets the novel-list layout, looks up its chapter, title and story inputs and its update button,
 * and then calls setupList, whose body is empty.
 */
package com.bramelia.android.creator.novel;

import android.os.Bundle;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes;

public class NovelListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_novel_list);

        // These lookups search the layout set just above, so they must come after setContentView.
        TextInputEditText chapterInput = findViewById(IdRes.updateNovel_chapter);
        TextInputEditText titleInput = findViewById(IdRes.updateNovel_title);
        TextInputEditText storyInput = findViewById(IdRes.updateNovel_story);
        MaterialButton updateButton = findViewById(IdRes.updateNovel_update);

        setupList();
    }

    public final void setupList(){

    }
}
