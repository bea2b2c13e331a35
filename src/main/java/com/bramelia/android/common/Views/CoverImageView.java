/*
 * Shows a book's cover from the file the book item names. While that file holds no image it shows
 * a placeholder and starts a background download into the file, then shows the file once the
 * download ends, if the view still shows the same book. The book field ties each finished download
 * to the latest request, which matters when a recycled view is rebound to another book before its
 * download ends.
 */
package com.bramelia.android.common.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

import unnamed.BitmapDownloadTask;
import unnamed.BookListItem;
import unnamed.DrawableResources;

/**
 * Shows a book's cover: the copy kept in the book's data file, else the cover downloaded from the
 * book's URL into that file, else the placeholder or the default cover.
 */
public class CoverImageView extends AppCompatImageView {
    /**
     * The one cover style: the whole cover fitted into the view.
     */
    public static final int COVER_STYLE = 0;

    /**
     * The item passed to the latest setBookCover call, compared by identity when a download
     * finishes.
     */
    public BookListItem book;

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * style is not read; the scale type is always fit-center whatever value is passed.
     */
    public void setBookCover(final BookListItem item, Drawable placeholder, int style) {
        this.book = item;
        setScaleType(ScaleType.FIT_CENTER);
        final File file = item.getDataFile();
        // An image already in the file ends the call here, with no placeholder and no download.
        if (showFile(file)) return;
        if (placeholder != null) {
            setImageDrawable(placeholder);
        } else {
            setImageResource(DrawableResources.booklist_bookcover);
        }
        String url = item.getCoverImage();
        // Without a file to save into or a URL to fetch, the placeholder stays and nothing is
        // downloaded.
        if (file == null || url == null || url.isEmpty()) return;
        // The task saves the cover under the data file's name in the external app dir.
        new BitmapDownloadTask(getContext(), file.getName(), (result, requestLink) -> {
            // Identity check: if the view was rebound to another item meanwhile, this result is
            // not shown, so one book's cover never replaces another's.
            if (book == item) showFile(file);
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Returns false when the file holds no image.
     */
    public boolean showFile(File file) {
        // File.length() is 0 for a file that does not exist, so a missing file and an empty one
        // both return false without decoding. decodeFile returns null for bytes that are not an
        // image.
        if (file == null || file.length() == 0) return false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) return false;
        setImageBitmap(bitmap);
        return true;
    }
}
