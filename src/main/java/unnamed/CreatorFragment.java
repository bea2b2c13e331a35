/*
 * Builds the creator tab inside BooklistActivity. It inflates the tab layout, resets the
 * activity's shared toolbar for this tab and wires four buttons. Two buttons start
 * CreateBookActivit with a type extra, and the other two open the recording list screen and the
 * novel list screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bramelia.android.booklist.Activties.BooklistActivity;
import com.bramelia.android.creator.book.CreateBookActivit;
import com.bramelia.android.creator.novel.NovelListActivity;
import com.bramelia.android.creator.record.RecordingListActivity;

/**
 * The creator tab: starts an audio book or a novel, or opens the recordings and novels made so
 * far. The creator screens read the user id that BooklistActivity saved as "creator-uid".
 */
public class CreatorFragment extends Fragment {
    public BooklistActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is always a BooklistActivity, and any other host throws
        // ClassCastException here.
        activity = (BooklistActivity) getActivity();
        View view = inflater.inflate(R.layout.creator_fragment, container, false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar belongs to the activity and is shared by its tabs, so menu items left by the
        // previous tab are cleared before this tab sets its title and style.
        toolbar.getMenu().clear();
        toolbar.setTitle(getString(R.string.booklist_drawer_creator));
        activity.applyToolbarStyle(toolbar);
        view.findViewById(R.id.creator_audio).setOnClickListener(v -> createBook("Audio"));
        view.findViewById(R.id.creator_novel).setOnClickListener(v -> createBook("Novel"));
        view.findViewById(R.id.creator_recordings).setOnClickListener(v -> startActivity(new Intent(activity, RecordingListActivity.class)));
        view.findViewById(R.id.creator_novels).setOnClickListener(v -> startActivity(new Intent(activity, NovelListActivity.class)));
        return view;
    }

    /**
     * CreateBookActivit asks for the title and cover of a new book of this type ("Audio" or
     * "Novel") before the recorder or the novel editor opens.
     */
    public final void createBook(String type) {
        // createBook is called only from the click listeners set in onCreateView, so activity is
        // already assigned when this runs.
        Intent intent = new Intent(activity, CreateBookActivit.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
