/*
 * Plain holder of paging state that other code reads and writes; only getSpan computes anything,
 * returning last minus offset, so last 10 and offset 4 give 6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PageLayout {
    public int offset;
    public boolean horizontal;
    public int spacing;
    public float offsetX, offsetY;
    public int width, height ;
    public int currentPage;
    public int pageCount;

    public int pageNumber;

    public int first;
    public int last;
    public boolean reversed;

    public List<Integer> pages = new ArrayList<>();

    public int getSpan() {
       return last - offset;
    }

    public int getFirst() {
        return first;
    }

    public int getLast() {
        return last;
    }
}
