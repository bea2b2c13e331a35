/*
 * A WebView that acts as a nested-scrolling child, so a scrolling parent can take part of each
 * vertical drag. Each NestedScrollingChild method forwards to one NestedScrollingChildHelper,
 * which holds the link to the parent. onTouchEvent works on a copy of every event. On down it
 * starts a vertical nested scroll. On move it offers the delta to the parent before and after the
 * WebView scrolls, and shifts the copy by how far the view moved. lastMotionY and nestedYOffset
 * carry state from one event of a gesture to the next.
 */
package com.bramelia.android.booklist.Fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Holds the nested-scroll state and the current parent; every nested-scroll method of this
     * class forwards to it.
     */
    public final NestedScrollingChildHelper childHelper;
    /**
     * Raw y of the previous event, after correction for view movement; each move's delta is
     * measured from it.
     */
    public int lastMotionY;
    /**
     * Total vertical shift added to events in the current gesture, so the WebView sees coordinates
     * as if the view had not moved.
     */
    public int nestedYOffset;
    /**
     * Reused two-element [x, y] array. The pre-scroll call fills it as the window offset, and the
     * scroll call uses it as both its dyConsumed input and its window-offset output.
     */
    public final int[] scrollConsumed;
    /**
     * Reused two-element [x, y] array that the pre-scroll call fills with the pixels the parent
     * consumed.
     */
    public final int[] scrollOffset;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.scrollOffset = new int[2];
        this.scrollConsumed = new int[2];
        this.childHelper = new NestedScrollingChildHelper(this);
        // Enabled at construction; while disabled, the helper's start and dispatch calls return
        // false and no parent ever sees the drag.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        // Offsets are applied to this copy only, so the caller's event keeps its original
        // coordinates.
        MotionEvent eventCopy = MotionEvent.obtain(motionEvent);
        int action = MotionEventCompat.getActionMasked(eventCopy);
        // The offset gathered during the last gesture is reset before the new one is measured.
        if (action == MotionEvent.ACTION_DOWN) {
            this.nestedYOffset = 0;
        }
        int y = (int) eventCopy.getY();
        // Every action, down included, is shifted by the offset gathered so far in the gesture.
        eventCopy.offsetLocation(0.0F, this.nestedYOffset);
        if (action == MotionEvent.ACTION_DOWN) {
            handled = super.onTouchEvent(eventCopy);
            this.lastMotionY = y;
            // Finds a parent willing to scroll vertically, so the move events that follow have a
            // parent to dispatch to.
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            return handled;
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Positive when the finger moves up, e.g. lastMotionY 500 and y 480 give deltaY
                // 20.
                int deltaY = this.lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, this.scrollOffset, this.scrollConsumed)) {
                    // What the parent consumed is taken off the delta first; if it took 15 of 20,
                    // only 5 remain for the WebView and the later unconsumed dispatch.
                    deltaY -= this.scrollOffset[1];
                    // Moving the view shifts later raw y values, so the baseline is moved by the
                    // same window offset to keep the next delta true.
                    this.lastMotionY = y - this.scrollConsumed[1];
                    eventCopy.offsetLocation(0.0F, -this.scrollConsumed[1]);
                    this.nestedYOffset += this.scrollConsumed[1];
                }
                handled = super.onTouchEvent(eventCopy);
                // The leftover deltaY is offered to the parent as unconsumed, with whatever
                // scrollConsumed[1] holds at this point passed as dyConsumed; the array then
                // receives the new window offset.
                if (dispatchNestedScroll(0, this.scrollConsumed[1], 0, deltaY, this.scrollConsumed)) {
                    eventCopy.offsetLocation(0.0F, this.scrollConsumed[1]);
                    this.nestedYOffset += this.scrollConsumed[1];
                    this.lastMotionY -= this.scrollConsumed[1];
                }
                return handled;
            } else if (action != MotionEvent.ACTION_CANCEL) {
                return false;
            }
        }
        // Up and cancel end here: the WebView gets the event, then the nested scroll ends.
        handled = super.onTouchEvent(eventCopy);
        stopNestedScroll();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }
}
