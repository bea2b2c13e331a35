/*
 * Base class for bar views that measures children against a width budget and lays them out centred
 * in a content height. It fades itself in and out through ViewPropertyAnimatorCompat, and it
 * consumes every touch and hover event it receives. The one shared AnimListener records the
 * running animation in currentAnimation and applies the requested visibility only when a fade ends
 * without being cancelled. Subclasses supply setContentHeight, which onConfigurationChanged calls
 * with the height read from the theme's action bar style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

public abstract class AbstractActionBarView extends ViewGroup {
    // Context for inflating popups, themed with actionBarPopupTheme when the theme sets one
    public final Context popupContext;
    public ActionMenuView menuView;
    /**
     * Receives each configuration change this view gets, after the content height has been reread.
     */
    public ActionMenuPresenter menuPresenter;

    /**
     * One listener is reused by every fade; setCurrent rebinds it to the newest animator and
     * target visibility.
     */
    public final AnimListener animListener = new AnimListener();

    public int contentHeight;

    /**
     * Non-null from setupAnimatorToVisibility until a fade ends normally; getAnimatedVisibility
     * reads it to report the pending target.
     */
    public ViewPropertyAnimatorCompat currentAnimation;
    /**
     * Set when super did not handle ACTION_DOWN, so later events of that gesture skip super until
     * UP or CANCEL.
     */
    public boolean touchBlocked;
    public boolean hoverBlocked;

    public AbstractActionBarView(Context context) {
        this(context, null);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedValue outValue = new TypedValue();
        // A resourceId of 0 means the attribute did not resolve to a style resource, so the plain
        // context is used.
        if (context.getTheme().resolveAttribute(AttrResourceIds.actionBarPopupTheme,
                outValue, true) && outValue.resourceId != 0) {
            popupContext = new ContextThemeWrapper(context, outValue.resourceId);
        } else {
            popupContext = context;
        }
    }

    public abstract void setContentHeight(int height);

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * Measures the child with an AT_MOST width and returns the width left after it and the
     * spacing, never below zero: 200 available, a 150-wide child and 10 spacing leave 40, while a
     * 195-wide child leaves 0.
     */
    public int measureAndGetLeftover(View view, int widthAvailable, int heightSpec, int spacing) {
        view.measure(MeasureSpec.makeMeasureSpec(widthAvailable, MeasureSpec.AT_MOST), heightSpec);
        return Math.max(0, widthAvailable - view.getMeasuredWidth() - spacing);
    }

    /**
     * Places the child at top plus half of (contentHeight minus the child height). Example:
     * 8, 48 and a 24-high child put its top at 20. Reverse places the child to the left of left
     * and returns a negative width, so a caller adding the result moves leftwards.
     */
    public int layoutChildVertical(View view, int left, int top, int contentHeight, boolean reverse) {
        final int childWidth = view.getMeasuredWidth();
        final int childHeight = view.getMeasuredHeight();
        // Integer division drops the odd pixel: 48 minus 25 gives 23, so the offset is 11; a child
        // taller than contentHeight gets a negative offset and sits above top.
        int childTop = top + (contentHeight - childHeight) / 2;
        if (reverse) {
            view.layout(left - childWidth, childTop, left, childTop + childHeight);
        } else {
            view.layout(left, childTop, left + childWidth, childTop + childHeight);
        }
        return reverse ? -childWidth : childWidth;
    }

    /**
     * Example: start 100 and offset 30 give 70 when reversed and 130 otherwise.
     */
    public static int offsetByDirection(int start, int offset, boolean reverse) {
        return reverse ? (start - offset) : (start + offset);
    }

    @Override
    public void setVisibility(int visibility) {
        // Cancelling a pending fade sets the listener's canceled flag, so its end callback won't
        // later overwrite the visibility set here.
        if (visibility != getVisibility()) {
            if (currentAnimation != null) {
                currentAnimation.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    /**
     * While a fade runs, this returns the visibility it will end at rather than the current one.
     */
    public int getAnimatedVisibility() {
        if (currentAnimation != null) {
            return animListener.finalVisibility;
        } else {
            return getVisibility();
        }
    }

    public ViewPropertyAnimatorCompat setupAnimatorToVisibility(final int visibility, long duration) {
        if (currentAnimation != null) {
            currentAnimation.cancel();
        }
        // When showing a hidden view, alpha starts at 0 so the fade runs from transparent; the
        // view becomes VISIBLE in onAnimationStart, and the requested value is applied in
        // onAnimationEnd.
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                setAlpha(0f);
            }
            ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
            anim.alpha(1f);
            anim.setDuration(duration);
            animListener.setCurrent(anim, visibility);
            anim.setListener(animListener);
            return anim;
        } else {
            ViewPropertyAnimatorCompat anim = ViewCompat.animate(this);
            anim.alpha(0f);
            anim.setDuration(duration);
            animListener.setCurrent(anim, visibility);
            anim.setListener(animListener);
            return anim;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Action bar can change size on configuration changes.
        // Reread the desired height from the theme-specified style.
        TypedArray att = getContext().obtainStyledAttributes(
                null, StyleableResourceIds.ActionBar,
                AttrResourceIds.actionBarStyle, 0);
        // getLayoutDimension falls back to 0 when the style gives no height.
        setContentHeight(att.getLayoutDimension(StyleableResourceIds.ActionBar_height, 0));
        // The TypedArray must be recycled after its values are read.
        att.recycle();

        if (menuPresenter != null) {
            menuPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent ev) {
        // Always consumes hover events
        int action = ev.getActionMasked();
        // A new hover sequence clears the block; if super ignores the enter event, the rest of the
        // sequence skips super until exit or cancel, yet each event is still reported as consumed.
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            hoverBlocked = false;
        }

        if (!hoverBlocked) {
            boolean handled = super.onHoverEvent(ev);
            if (action == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                hoverBlocked = true;
            }
        }

        if (action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_CANCEL) {
            hoverBlocked = false;
        }

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always consumes touch events
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }

        if (!touchBlocked) {
            boolean handled = super.onTouchEvent(ev);
            if (action == MotionEvent.ACTION_DOWN && !handled) {
                touchBlocked = true;
            }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchBlocked = false;
        }

        return true;
    }

    public class AnimListener implements ViewPropertyAnimatorListener {
        public boolean canceled = false;
        public int finalVisibility;

        public AnimListener setCurrent(ViewPropertyAnimatorCompat current, int visibility) {
            currentAnimation = current;
            finalVisibility = visibility;
            return this;
        }

        @Override
        public void onAnimationStart(View view) {
            // Calls the ViewGroup version directly, because the override would cancel the
            // animation that is just starting.
            AbstractActionBarView.super.setVisibility(VISIBLE);
            canceled = false;
        }

        @Override
        public void onAnimationCancel(View view) {
            canceled = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            // After a cancel, the stale target is not applied, and currentAnimation is left as it
            // is.
            if (canceled) return;

            currentAnimation = null;
            AbstractActionBarView.super.setVisibility(finalVisibility);
        }
    }

}
