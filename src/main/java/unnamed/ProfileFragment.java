/*
 * Shows the signed-in member's profile screen. The name, reading counts and photo come from a
 * ProfileRepository as LiveData tied to the view's lifecycle. The recent books are read once from
 * BooklistActions into a horizontal card list. Tapping the photo opens a content picker with
 * request code 201, and onActivityResult copies the chosen image into the cache before handing
 * that file to the repository. The binding lives from onCreateView to onDestroyView, and the
 * observers and the background photo thread all write through it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelia.android.booklist.Activties.BooklistActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The profile tab (args "UID" and "LOGIN_KEY"): the member's profile and photo as the repository
 * stores them, the books read lately, and a new photo picked by tapping the current one.
 */
public class ProfileFragment extends Fragment {
    /**
     * Cast in onCreateView, so the fragment only works inside a BooklistActivity; any other host
     * makes the cast throw ClassCastException.
     */
    public BooklistActivity activity;
    /**
     * Set in onCreateView and nulled in onDestroyView; work that can finish after the view is gone
     * must check it for null first.
     */
    public UserProfileBinding binding;
    public ProfileRepository repository;
    /**
     * uid and loginKey are read from the arguments in onViewCreated and are only valid after that;
     * onActivityResult relies on loginKey being set by then.
     */
    public int uid;
    public String loginKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BooklistActivity) getActivity();
        binding = UserProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing "UID" reads as 0 and a missing "LOGIN_KEY" as null.
        uid = requireArguments().getInt("UID");
        loginKey = requireArguments().getString("LOGIN_KEY");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar belongs to the activity and is shared between tabs, so the previous tab's
        // menu items are removed before this tab styles it.
        toolbar.getMenu().clear();
        toolbar.setTitle(getString(R.string.booklist_drawer_profile));
        activity.applyToolbarStyle(toolbar);

        repository = new ProfileRepository(activity.getApplication());
        // Observing with the view lifecycle owner stops delivery once the view is destroyed and
        // avoids stacking observers when the view is rebuilt while the fragment lives on.
        repository.getProfile(uid, loginKey).observe(getViewLifecycleOwner(), this::showProfile);
        repository.getUserData(uid, loginKey).observe(getViewLifecycleOwner(), this::showPicture);
        binding.profileCircleImageView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The chooser's result comes back through onActivityResult, which accepts only this
            // request code 201.
            startActivityForResult(Intent.createChooser(intent, null), 201);
        });

        // Reading progress: the books opened lately, newest first.
        final BooklistActions actions = new BooklistActions(activity, activity.userSession, null);
        // The list is read once here, so the section only changes when the view is rebuilt.
        ArrayList<BookListItem> recent = actions.getRecentList();
        binding.booksRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.booksRecyclerView.setAdapter(new BookCardAdapter(binding.booksRecyclerView, recent, activity.userSession, new BookCardAdapter.ItemClickListener() {
            @Override
            public void onItemClick(BookListItem item, ImageView cover, RecyclerView.ViewHolder holder) {
                actions.openBookInfo(item, cover);
            }

            @Override
            public void onItemLongClick(BookListItem item, View view, RecyclerView.ViewHolder holder) {
            }
        }, true));
        binding.readingProgressEmptyTV.setVisibility(recent.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void showProfile(UserProfile profile) {
        // A null value leaves the fields as they were instead of clearing them.
        if (profile == null) return;
        binding.nameTextView.setText(profile.getName());
        binding.usernameTextView.setText(profile.getUsername());
        binding.badgeTextView.setText(profile.getBadge());
        // Counts are turned into text with String.valueOf first, so setText receives text rather
        // than a number.
        binding.todayValueTextView.setText(String.valueOf(profile.getTodayReads()));
        binding.monthDaysValueTextView.setText(String.valueOf(profile.getMonthReads()));
        binding.lifetimeValueTextView.setText(String.valueOf(profile.getLifetimeReads()));
    }

    /**
     * The photo is downloaded off the main thread and shown if the view is still there.
     */
    public final void showPicture(ProfilePicture picture) {
        if (picture == null || picture.getPpicture() == null) return;
        final String url = picture.getPpicture();
        // Each call starts its own thread; if two values arrive quickly, both downloads run and
        // the one that finishes last sets the image.
        new Thread(() -> {
            final Bitmap bitmap = BitmapDownloadTask.downloadBitmap(url);
            // A failed download keeps whatever image is already shown.
            if (bitmap == null) return;
            activity.runOnUiThread(() -> {
                // The download can outlast the view, and after onDestroyView the binding is null.
                if (binding != null) binding.profileCircleImageView.setImageBitmap(bitmap);
            });
        }).start();
    }

    /**
     * A picked image is copied to a file and uploaded; the saved reply updates the photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this fragment's picker request is handled, and only when it was accepted and
        // carries a content Uri; a cancelled pick returns RESULT_CANCELED and is ignored.
        if (requestCode != 201 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        // The cache file name is fixed, so each pick overwrites the previous copy.
        File photo = new File(activity.getCacheDir(), "profile_photo.jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photo)) {
            AppUtils.copy(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy stops here, so a partly written file is never uploaded.
            return;
        }
        // The upload starts after try-with-resources has closed both streams, so the file is
        // complete.
        repository.uploadPhoto(photo, loginKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the view tree is
        // released here.
        binding = null;
    }
}
