/*
 * Shows an audiobook's chapters in a RecyclerView and drives each row through its not downloaded,
 * downloading, retry and downloaded looks. For each row, onBindViewHolder checks two possible
 * copies of the chapter: the downloaded file under the external app directory and a same-named
 * file under the internal "audio/<title>" folder. The result picks the row's state, whether right
 * swipe is enabled and what a cover tap does. A tap either starts a PRDownloader download,
 * followed by a BookDecrypter thread, or opens AudioBookPlayerActivity with the whole chapter
 * list. The state methods read the context field, which onCreateViewHolder captures from the
 * parent.
 */
package unnamed;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.bramelia.android.audio.Activity.AudioBookPlayerActivity;
import com.bramelia.android.audio.Model.AudioBooks;
import com.bramelia.android.reader.Activities.ReaderActivity;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds chapter rows and adds a gray background when SelectableAdapter reports a row as selected.
 */
public class AudioBookAdapter extends SelectableAdapter<AudioBookAdapter.ViewHolder> {

    /**
     * Backing list whose size is the item count. A cover tap casts it to ArrayList for the player
     * bundle, so at runtime it must be an ArrayList of Parcelable items, or the cast throws
     * ClassCastException.
     */
    public List<AudioBooks> books = null;
    /**
     * Set from the parent in onCreateViewHolder and used by every state method. startDownload
     * casts it to Activity for runOnUiThread, so the parent's context must be an Activity.
     */
    public Context context;
    public final UserSession cipherInfo;
    public final BookListItem bookInfo;
    /**
     * Replaced with a new Bundle each time a tap opens the player.
     */
    public Bundle bundle;
    public File cacheFile;
    /**
     * Told the adapter position before a cover tap is handled and before any delete.
     */
    public final OnItemActionListener listener;

    public AudioBookAdapter(List<AudioBooks> books, BookListItem bookInfo, UserSession cipherInfo, OnItemActionListener listener) {
        this.books = books;
        this.bookInfo = bookInfo;
        this.cipherInfo = cipherInfo;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.custom_row, parent, false);
        // Stored here rather than in the constructor, because the adapter only gets a parent view
        // at creation time.
        context = parent.getContext();


        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public TextView nameText;
        public TextView sizeText;
        public TextView authorText;
        public TextView timeLeftText;
        public ImageView downloadIcon;
        public ImageView completeIcon;
        public ImageView warningIcon;
        public CircularProgressIndicator progressIndicator;
        public SwipeLayout swipeLayout;
        public ProgressBar progressBar;
        public final ImageView coverImage;
        public TextView deleteButton;
        public MaterialCheckBox selectCheckBox;


        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coverImage = itemView.findViewById(IdRes.chap_cover_image);
            nameText = rootView.findViewById(IdRes.chap_name);
            sizeText = rootView.findViewById(IdRes.chap_size);
            authorText = rootView.findViewById(IdRes.chap_author);
            timeLeftText = rootView.findViewById(IdRes.chap_timeleft);
            downloadIcon = rootView.findViewById(IdRes.chap_downloadIcon);
            completeIcon = rootView.findViewById(IdRes.chap_completeicon);
            warningIcon = rootView.findViewById(IdRes.chap_warningicon);
            swipeLayout = rootView.findViewById(IdRes.chap_recycleritem);
            progressIndicator = rootView.findViewById(IdRes.chap_progressbar);
            progressBar = rootView.findViewById(IdRes.chap_lastProgress);
            deleteButton = rootView.findViewById(IdRes.Delete);
            selectCheckBox = rootView.findViewById(IdRes.selectHighlight);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final AudioBooks chapter = this.books.get(position);


        Log.i("CustomAdapter", "onBindViewHolder: size of list " + AudioBookAdapter.this.books.size());
        final String audioPath = chapter.getAudioPath();
        // The chapter's bookmarkPosition value is used as its file name on disk, in both folders.
        String fileName = chapter.bookmarkPosition;

        // For a title "T" this is <externalAppDir>/T/<fileName>, the same path the download writes
        // to.
        File chapFile = new File(AppUtils.getExternalAppDir(context).getAbsolutePath() + File.separator + bookInfo.getTitle(), fileName);

        // Same directory as chapFile's parent, so PRDownloader.download(url, bookpath, fileName)
        // produces exactly chapFile.
        final String bookpath = new File(AppUtils.getExternalAppDir(context).getAbsolutePath(), bookInfo.getTitle()).getAbsolutePath();

        // The internal copy sits at <filesDir>/audio/<title>/<same file name>, and it counts as
        // "present" just like chapFile.
        File audioFolder = new File(context.getFilesDir(), "audio" + File.separator + bookInfo.getTitle());
        File newOutFile = new File(audioFolder.getAbsolutePath(), chapFile.getName());

        holder.nameText.setText(chapter.getRemotePath());
        holder.authorText.setText("By " + bookInfo.getAuthor());

        if(bookInfo.getDataFile().exists()){
            Uri uri = Uri.fromFile(bookInfo.getDataFile());

            holder.coverImage.setImageURI(uri);

        }

        // The three checks decide the look. Position 0 with chapFile present gives the downloaded
        // state. Neither file present gives the not downloaded state. A nonzero position with
        // chapFile present gives the downloaded state plus the progress bar. With only newOutFile
        // present, none of these branches runs, and the row's views keep their current state.
        if (chapter.currentPosition == 0 && ((chapFile.exists()))) {
            if (chapFile.exists() || newOutFile.exists()) {
                showDownloadedState(holder);

            } else {
                System.out.print("outfile does not exist!!!");
                System.out.print("outfile in Custom Adapter: " + newOutFile);
            }
        }

        if ((!chapFile.exists()) && !(newOutFile.exists())) {
            showNotDownloadedState(holder);
        }

        // A nonzero saved position means playback was started, so the remaining time is drawn from
        // currentPosition and totalDuration.
        if (!(chapter.currentPosition == 0) && ((chapFile.exists()))) {
            System.out.print("Database has updated " + fileName + " with " + chapter.currentPosition);
            showDownloadedState(holder);
            updateProgress(chapter.currentPosition, chapter.totalDuration, holder);
        }
        // Downloads the chapter when no copy exists, otherwise opens the player.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Called before the file check, so the listener hears about the tap whichever
                    // path follows.
                    listener.onItemSelected(position);
                    if (!chapFile.exists() && !(newOutFile.exists()))
                    {

                        startDownload(audioPath, bookpath, fileName, holder, chapFile);
                    } else if (chapFile.exists() || newOutFile.exists()) {
                        // With only the downloaded copy, the player's service decrypts it.
                        holder.coverImage.setClickable(false);
                        System.out.println("You clicked on recycleritem " + position);
                        showDownloadedState(holder);
                        bundle = new Bundle();
                        Intent intent = new Intent(context, AudioBookPlayerActivity.class);

                        // The player gets the full chapter list plus "Position" to know which one
                        // was tapped. It also gets the book and user both as objects and as JSON
                        // under the ReaderActivity keys.
                        bundle.putParcelableArrayList("AudioBookSections", (ArrayList<? extends Parcelable>) AudioBookAdapter.this.books);
                        bundle.putSerializable("AudioBookDetails", bookInfo);
                        // The same value resolveCachePath returns is what BackgroundTask passes to
                        // the decrypter, so player and decrypter agree on the cache location.
                        bundle.putString("AudioBookKey", bookInfo.resolveCachePath(context, cipherInfo));
                        bundle.putSerializable("ChapFilePath", chapFile);
                        bundle.putString(ReaderActivity.bookExtraKey, new JsonSerializer().toJson(bookInfo));
                        bundle.putString(ReaderActivity.userExtraKey, new JsonSerializer().toJson(cipherInfo));
                        bundle.putSerializable("decryptedfilepathlist", cacheFile);
                        bundle.putInt("Position", position);
                        bundle.putString("EncryptKey", cipherInfo.encryptKey);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    } else {
                        holder.coverImage.setClickable(false);
                    }


            }



        });


        // PullOut slides the bottom view in alongside the row instead of revealing it underneath.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Right swipe reveals delete, so it is on only while there is a copy to delete.
        if ((newOutFile.exists()) || chapFile.exists()) {
            holder.swipeLayout.setRightSwipeEnabled(true);
        } else {
            holder.swipeLayout.setRightSwipeEnabled(false);
        }

        // Links the bottom_wraper view, which holds the delete button, to the right drag edge.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(IdRes.bottom_wraper));

        holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {


            }


        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captures this bind's files and position, so a recycled row deletes the chapter
                // it was last bound to.
                deleteChapter(chapFile, newOutFile, holder, position);
            }
        });

    }




    /**
     * Used after a failed download. It shows the warning icon and replaces the author line with a
     * retry prompt, while onError separately swaps the cover's click action.
     */
    public void showRetryState(ViewHolder holder) {
        holder.progressIndicator.setVisibility(GONE);
        holder.coverImage.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        holder.downloadIcon.setVisibility(GONE);
        holder.selectCheckBox.setVisibility(GONE);
        holder.completeIcon.setVisibility(GONE);
        holder.warningIcon.setVisibility(VISIBLE);
        holder.authorText.setText("Retry Download...");
        holder.authorText.setTextColor(context.getResources().getColor(ColorRes.secondary));
        holder.downloadIcon.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Darkens the cover with the black_overlay tint and hides the completion marks. Download icon
     * visibility is left as it was.
     */
    public void showNotDownloadedState(ViewHolder holder) {
        holder.coverImage.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(ColorRes.black_overlay)));
        holder.progressBar.setVisibility(INVISIBLE);
        holder.selectCheckBox.setVisibility(GONE);
        holder.coverImage.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        holder.completeIcon.setVisibility(GONE);
        holder.authorText.setTextColor(context.getResources().getColor(ColorRes.black));
        holder.downloadIcon.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Positions are milliseconds. Example: current 90000 and duration 5400000 give playProgress
     * (9000000/5400000 + 0.5) truncated to 2, and minutesLeft 5310000/1000/60 = 88 with integer
     * division. hoursLeft is then 1, so the text reads "1h 28m left".
     */
    public void updateProgress(int currentPosition, int duration, ViewHolder holder) {
        int playProgress = (int) (((currentPosition * 100.0) / duration) + 0.5);
        int minutesLeft = (duration - currentPosition) / 1000 / 60;
        int hoursLeft = minutesLeft / 60;

        // minutesLeft is an int, so this means at least one whole minute left. Under a minute
        // hides the bar and leaves the old time text.
        if (minutesLeft > 0.5) {
            holder.progressBar.setVisibility(VISIBLE);
            holder.progressBar.setProgress(playProgress);
            holder.timeLeftText.setText(hoursLeft + "h " + (minutesLeft % 60) + "m left");

        } else {
            holder.progressBar.setVisibility(INVISIBLE);

        }

    }

    /**
     * Clears the cover tint to transparent and shows the completion icon and progress bar, hiding
     * the download, warning and spinner views.
     */
    public void showDownloadedState(ViewHolder holder) {
        holder.warningIcon.setVisibility(GONE);
        holder.selectCheckBox.setVisibility(GONE);
        holder.downloadIcon.setVisibility(GONE);
        holder.progressIndicator.setVisibility(GONE);
        holder.progressBar.setVisibility(VISIBLE);
        holder.coverImage.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        holder.authorText.setTextColor(context.getResources().getColor(ColorRes.black));
        holder.completeIcon.setVisibility(VISIBLE);
        holder.coverImage.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(ColorRes.transparent)));
    }

    /**
     * Deletes both copies of the chapter, the downloaded and the decrypted file. Nothing happens
     * unless one of them exists.
     */
    public final void deleteChapter(File chapFile, File outFile, ViewHolder holder, final int position) {
        // Notified even when there is nothing to delete.
        listener.onItemSelected(position);

        if (chapFile.exists() || outFile.exists()) {


            // Each file must be absent or deleted successfully. Evaluation stops early, so if
            // chapFile.delete() returns false, outFile is not attempted and the toast appears.
            if ((!chapFile.exists() || chapFile.delete()) && (!outFile.exists() || outFile.delete())) {
                AppUtils.deleteDir(chapFile);
                AppUtils.deleteDir(outFile);
                holder.progressIndicator.setVisibility(VISIBLE);
                resetItemState(holder);
                // Nothing is left to delete, so the swipe that reveals the delete button is turned
                // off.
                holder.swipeLayout.setRightSwipeEnabled(false);

            } else {
                // The message names only chapFile, even when it was the internal copy that failed.
                Toast.makeText(context, "Not deleted :" + chapFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            }

        }


    }


    public final void startDownload(String url,
                               final String bookpath,
                               final String fileName,
                               final ViewHolder holder,
                               final File chapFile) {
        // Spins indeterminately until the first progress callback supplies the byte counts.
        holder.progressIndicator.setIndeterminate(true);
        holder.progressIndicator.setVisibility(VISIBLE);
        DownloadRequest request = PRDownloader
                .download(url, bookpath, fileName)
                .build();

        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                System.out.println("Download starting...");
                // Blocks further cover taps while the download runs, so a second tap cannot start
                // a second download of the same file.
                holder.coverImage.setClickable(false);

            }
        });
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Whole megabytes, truncated. For example, 5500000 bytes is 5500000/1024 = 5371,
                // then /1024 = 5, shown as "5/… MB".
                holder.sizeText.setText((int) (progress.currentBytes / 1024 / 1024) + "/" + (int) (progress.totalBytes / 1024 / 1024) + " MB");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.progressIndicator.setIndeterminate(false);
                        // Byte counts are cast to int, so files over Integer.MAX_VALUE bytes wrap
                        // to wrong values here.
                        holder.progressIndicator.setProgress((int) progress.currentBytes);
                        holder.progressIndicator.setMax((int) progress.totalBytes);

                    }
                });

            }

        });
        // The returned id is only used for the status log below.
        int downloadId = request.start(new OnDownloadListener() {

            @Override
            public void onDownloadComplete() {

                System.out.println("Download successful");
                holder.authorText.setText("Start Playing");
                // Decryption runs on its own thread. The row is marked downloaded at once and does
                // not wait for it.
                new Thread(new BackgroundTask(chapFile, context, holder)).start();
                showDownloadedState(holder);
                holder.swipeLayout.setRightSwipeEnabled(true);

                // Re-enables the cover. Its listener from onBindViewHolder now finds chapFile
                // present and opens the player.
                holder.coverImage.setClickable(true);
            }

            @Override
            public void onError(Error error) {
                showRetryState(holder);
                System.out.println("Download failed");
                // Replaces the bind-time listener. Until the row is rebound, a tap retries the
                // download directly, without notifying listener.onItemSelected.
                holder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showNotDownloadedState(holder);
                        startDownload(url, bookpath, fileName, holder, chapFile);

                    }
                });

            }
        });

        Log.d("CustomAdapter", "beginDownload: status download: " + PRDownloader.getStatus(downloadId));
    }

    /**
     * Sets gray only for selected rows. An unselected row's background is not touched here.
     */
    @Override
    public void applySelection(View swipeLayout, boolean isSelected) {
        if (isSelected) {

            swipeLayout.setBackgroundColor(Color.GRAY);
        }
    }

    /**
     * Returns the row to the not downloaded look after a delete. It shows the download icon and
     * hides the time left, the progress bar and the spinner.
     */
    public void resetItemState(ViewHolder holder) {
        holder.warningIcon.setVisibility(GONE);
        holder.downloadIcon.setVisibility(VISIBLE);
        holder.selectCheckBox.setVisibility(GONE);
        holder.downloadIcon.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        holder.progressIndicator.setVisibility(GONE);
        holder.progressBar.setVisibility(INVISIBLE);
        holder.timeLeftText.setVisibility(INVISIBLE);
        holder.coverImage.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        holder.authorText.setTextColor(context.getResources().getColor(ColorRes.black));
        holder.completeIcon.setVisibility(GONE);
        holder.coverImage.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(ColorRes.black_overlay)));

    }

    /**
     * Lets the host react to a tap or delete on a row by its adapter position.
     */
    public interface OnItemActionListener {
        void onItemSelected(int position);
    }



    // Decrypts a downloaded chapter off the UI thread.
    public class BackgroundTask implements Runnable {
        public final File file;
        public final Context context;

        /**
         * Keeps the file and context. The holder argument is not stored.
         */
        public BackgroundTask(File file, Context context, ViewHolder holder) {
            this.file = file;
            this.context = context;
        }

        @Override
        public void run() {
            System.out.print("RUNNING MY RUNNABLE...CustomAdapter");
            // Any exception is caught and printed, so a failed decryption leaves the row looking
            // downloaded.
            try {

                // Passes the book title, the downloaded chapter file, the resolved cache path and
                // the user's encryptKey to the decrypter.
                BookDecrypter.decryptAudioFile(context, bookInfo.getTitle(), file, bookInfo.resolveCachePath(context,cipherInfo), cipherInfo.encryptKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
