/*
 * Robolectric tests of the novel screens. Publishing through the toolbar's publish_list item with
 * chapter, title and story filled clears the story and saves a chapter that then shows in the
 * recycler view. An empty story leaves an error and keeps the typed chapter. The novel list screen
 * inflates its update form. Because the saved chapter appears only later, the publishing test
 * polls, running the main looper between short sleeps.
 */
package com.bramelia.android.creator;

import android.app.Application;
import android.content.Intent;

import com.bramelia.android.creator.novel.NovelActivity;
import com.bramelia.android.creator.novel.NovelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.IdRes;
import unnamed.NovelAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NovelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPublishedChapterIsSavedAndListed() throws Exception {
        NovelActivity activity = Robolectric.buildActivity(NovelActivity.class, new Intent(app, NovelActivity.class).putExtra("type", "Novel")).setup().get();
        activity.chapterInput.setText("1");
        activity.titleInput.setText("The Start");
        activity.storyInput.setText("Once upon a time");
        // The menu action is fired directly by id, as a tap on the toolbar item would.
        activity.toolbar.getMenu().performIdentifierAction(IdRes.publish_list, 0);
        assertEquals("", activity.storyInput.getText().toString());
        // A ten-second deadline makes the loop fail with "timed out" instead of hanging when no
        // row ever appears.
        long end = System.currentTimeMillis() + 10000;
        // The adapter may still be null before the first load lands, so both a null adapter and an
        // empty one keep the loop waiting.
        while (activity.recyclerView.getAdapter() == null || activity.recyclerView.getAdapter().getItemCount() == 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The adapter is cast to NovelAdapter to read its novels list directly.
        assertEquals("The Start", ((NovelAdapter) activity.recyclerView.getAdapter()).novels.get(0).getTitle());
    }

    @Test
    public void anEmptyFieldMarksAllThree() {
        NovelActivity activity = Robolectric.buildActivity(NovelActivity.class, new Intent(app, NovelActivity.class).putExtra("type", "Novel")).setup().get();
        activity.chapterInput.setText("1");
        // Only the chapter is filled, so the story field is where the error is checked, and the
        // chapter text must survive the failed publish.
        activity.toolbar.getMenu().performIdentifierAction(IdRes.publish_list, 0);
        assertEquals("Enter Story First", activity.storyInput.getError().toString());
        assertEquals("1", activity.chapterInput.getText().toString());
    }

    @Test
    public void theNovelListShowsItsForm() {
        NovelListActivity activity = Robolectric.buildActivity(NovelListActivity.class).setup().get();
        assertNotNull(activity.findViewById(IdRes.updateNovel_update));
    }
}
