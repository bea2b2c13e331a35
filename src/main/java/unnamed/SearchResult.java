package unnamed;

/**
 * A match of an in-book search: the page it is on, the query and the text around it.
 */
public class SearchResult {
    public final int pageIndex;
    public final String query;
    public final String snippet;

    public SearchResult(int pageIndex, String query, String snippet) {
        this.pageIndex = pageIndex;
        this.query = query;
        this.snippet = snippet;
    }

    public String getDisplayText() {
        return snippet;
    }
}
