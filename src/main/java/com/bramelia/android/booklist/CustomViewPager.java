/*
 * A ViewPager whose swipe paging can be turned off while the pager keeps its pages.
 */
package com.bramelia.android.booklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off both touch methods return false and never reach the superclass, so
        // swipes cannot change the page.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
