/*
 * Immutable record of one search hit. getDisplayText returns only the snippet, so the page and the
 * searched text are left out of what is displayed.
 */
package unnamed;

/**
 * A match of an in-book search: the page it is on, the searched text (chapter) and the text around it.
 */
public class SearchResult {
    public final int pageIndex;
    public final String chapter;
    public final String snippet;

    public SearchResult(int pageIndex, String chapter, String snippet) {
        this.pageIndex = pageIndex;
        this.chapter = chapter;
        this.snippet = snippet;
    }

    public String getDisplayText() {
        return snippet;
    }
}
