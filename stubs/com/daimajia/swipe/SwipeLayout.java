// Stand-in for daimajia's SwipeLayout (not served): a row whose surface (its last child) slides
// aside on a horizontal drag to uncover the view added with addDrag.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        LayDown, PullOut
    }

    public enum DragEdge {
        /**
         * Only Left and Right exist here; the library's DragEdge also has Top and Bottom.
         */
        Left, Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xVelocity, float yVelocity);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean rightSwipeEnabled = true;
    private View bottomView;
    /** How far the surface is moved to the left, 0 when closed. */
    private int offset;
    private float downX;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        apply();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        if (!enabled && offset != 0) {
            settle(false);
        }
    }

    /**
     * The view uncovered at that edge; this stand-in only drags from the right edge.
     */
    public void addDrag(DragEdge edge, View child) {
        if (edge == DragEdge.Right) {
            bottomView = child;
            apply();
        }
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int range() {
        return bottomView == null ? 0 : bottomView.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bottomView != null) {
            // The hidden view waits at the right edge, just outside the row.
            bottomView.offsetLeftAndRight(getWidth() - bottomView.getLeft());
        }
        apply();
    }

    private void apply() {
        View surface = surface();
        if (surface != null && surface != bottomView) {
            surface.setTranslationX(-offset);
        }
        if (bottomView != null) {
            bottomView.setTranslationX(showMode == ShowMode.PullOut ? -offset : -range());
            bottomView.setVisibility(offset > 0 || showMode == ShowMode.LayDown ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        if (!rightSwipeEnabled || range() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (SwipeListener listener : listeners) {
                        if (downOffset == 0) {
                            listener.onStartOpen(this);
                        } else {
                            listener.onStartClose(this);
                        }
                    }
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(range(), (int) (downOffset - dx)));
                    apply();
                    for (SwipeListener listener : listeners) {
                        listener.onUpdate(this, -offset, 0);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    for (SwipeListener listener : listeners) {
                        // This stub always reports zero velocity; the library passes the measured
                        // release velocity.
                        listener.onHandRelease(this, 0, 0);
                    }
                    settle(offset > range() / 2);
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void settle(boolean open) {
        // The surface jumps straight to its end place here, while the library slides it there with
        // an animation.
        offset = open ? range() : 0;
        apply();
        for (SwipeListener listener : listeners) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }
}
