/*
 * Plain data for one highlight. @Keep stops shrinking from renaming or removing the class, so
 * reflection-based serializers such as Gson see the same field names.
 */
package unnamed;

import androidx.annotation.Keep;

/**
 * A highlight on a page. note holds the text the reader adds, or for fixed-layout pages the
 * page's highlighter state as JSON. color is a colour resource id.
 */
@Keep
public class Highlight {
    public int page;
    public float percent;
    public long id;
    public String text;
    public String note;
    public int color = ColorRes.reader_highlight_orange;

    public Highlight(int page, float percent, long id, String text, String note) {
        this.page = page;
        this.percent = percent;
        this.id = id;
        this.text = text;
        this.note = note;
    }

    /**
     * Highlights are the same when their ids are, so a copy read back from storage matches.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Highlight && ((Highlight) o).id == id;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same id as equals, so a Highlight can still be found in hash sets and
        // maps after its text, note or color changes.
        return Long.hashCode(id);
    }
}
