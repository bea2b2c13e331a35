/*
 * Contract for a layout host. Implementations attach, measure and lay out child views, expose
 * PageLayout records for the children, and report item, child, span and column counts, size,
 * padding and scroll offsets. The interface itself fixes no call order or units.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface LayoutHelper {
    void attachChild(int chunk, View view);

    int indexOfChild(View view);

    int findPosition(int position, int window, int source);

    void layoutChild(View child, int paddingStart, int paddingTop, PageLayout layout);

    int getItemCount();

    int getChildCount();

    void addChildRecord(PageLayout record);

    int getSpan(int chunk, int width, int height);

    List<PageLayout> getChildren();

    boolean isAttached();

    View getChildAt(int index);

    int getWidth();

    int getHeight();

    int getSpanCount();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    int measureChild(View child, int i, int j);

    int getColumnCount();

    int getScrollX();

    int getScrollY();
}
