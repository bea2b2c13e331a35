package unnamed;

/**
 * One page of a reflowable book: its chapter and the fraction of that chapter before it.
 */
public class ScoredItem {
    public float position;
    public int chapterIndex;

    public ScoredItem(float position, int chapterIndex, int pageNumber, int chapterPages,
                      int chapterCount) {
        this.position = position;
        this.chapterIndex = chapterIndex;
    }
}
