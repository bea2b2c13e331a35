/*
 * ViewPager that clamps each touch point into a rectangle inset from every side by the
 * reader_swipe_edge dimension before paging logic sees it. A public disableTouch flag can stop
 * paging entirely. onInterceptTouchEvent and onTouchEvent share the same clamping.
 */
package com.bramelia.android.reader.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import unnamed.BookListIds;

public class ReaderViewPager extends ViewPager {
    public ReaderViewPager(Context context) {
        super(context);
    }

    /**
     * When true, both touch overrides return false without calling ViewPager, so the pager neither
     * intercepts nor scrolls.
     */
    public boolean disableTouch;

    public boolean getDisableTouch() {
        return disableTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each axis is clamped separately; with an edge of 24px and a width of 1080, x = 5 becomes
        // 24, x = 1070 (past 1056) becomes 1056, and x = 500 is kept.
        float x = ev.getX();
        float y = ev.getY();
        if (ev.getX() < getResources().getDimension(BookListIds.reader_swipe_edge)) {
            x = getResources().getDimension(BookListIds.reader_swipe_edge);
        } else if (ev.getX() > getWidth() - getResources().getDimension(BookListIds.reader_swipe_edge)) {
            x = getWidth() - getResources().getDimension(BookListIds.reader_swipe_edge);
        }
        if (ev.getY() < getResources().getDimension(BookListIds.reader_swipe_edge)) {
            y = getResources().getDimension(BookListIds.reader_swipe_edge);
        } else if (ev.getY() > getHeight() - getResources().getDimension(BookListIds.reader_swipe_edge)) {
            y = getHeight() - getResources().getDimension(BookListIds.reader_swipe_edge);
        }
        // Rewrites the coordinates of the passed event object itself rather than a copy.
        ev.setLocation(x, y);


        // Short-circuit evaluation means super is not called at all while touch is disabled.
        return !disableTouch && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();
        // Same clamping as in onInterceptTouchEvent, so both paths see identical coordinates.
        if (ev.getX() < getResources().getDimension(BookListIds.reader_swipe_edge)) {
            x = getResources().getDimension(BookListIds.reader_swipe_edge);
        } else if (ev.getX() > getWidth() - getResources().getDimension(BookListIds.reader_swipe_edge)) {
            x = getWidth() - getResources().getDimension(BookListIds.reader_swipe_edge);
        }
        if (ev.getY() < getResources().getDimension(BookListIds.reader_swipe_edge)) {
            y = getResources().getDimension(BookListIds.reader_swipe_edge);
        } else if (ev.getY() > getHeight() - getResources().getDimension(BookListIds.reader_swipe_edge)) {
            y = getHeight() - getResources().getDimension(BookListIds.reader_swipe_edge);
        }
        ev.setLocation(x, y);

        // Returning false while disabled tells the parent the pager did not consume the event.
        return !disableTouch && super.onTouchEvent(ev);
    }

    public void setDisableTouch(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
