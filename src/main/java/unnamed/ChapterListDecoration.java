/*
 * Draws the theme's list divider between the rows of a vertical list, so each chapter row is
 * separated from the next.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider between the chapters of the list.
 */
public class ChapterListDecoration extends DividerItemDecoration {
    public ChapterListDecoration(Context context) {
        super(context, VERTICAL);
    }
}
