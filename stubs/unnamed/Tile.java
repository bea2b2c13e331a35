// Stand-in for android-pdf-viewer's PagePart: the bitmap of one rectangle of a page, with its cache priority.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import java.util.Objects;

public class Tile {
    private final int page;
    private final Bitmap bitmap;
    private final RectF bounds;
    private int priority;

    /**
     * Drops the thumbnail flag, which android-pdf-viewer's PagePart keeps and reports through
     * isThumbnail.
     */
    public Tile(int page, Bitmap bitmap, RectF bounds, boolean thumbnail, int priority) {
        this.page = page;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.priority = priority;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** The same page and rectangle, whatever the bitmap, kind and priority. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Tile && ((Tile) other).page == page && Objects.equals(((Tile) other).bounds, bounds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(page, bounds);
    }
}
