/*
 * Animates visibility with ViewPropertyAnimator. The show form cancels any running animation,
 * makes the view visible and animates alpha back to 1 or translation back to 0. The hide form
 * animates to alpha 0 or one view size off an edge, and sets the final visibility in an end
 * action. slide and hideView are shorthands, while fadeIn and fadeOut use the older view Animation
 * framework instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Small show/hide animations for the reader's bars and overlays. The three-argument forms bring a
 * view in; the four-argument forms take it out, leaving it GONE when the flag is set and
 * INVISIBLE otherwise.
 */
public class ViewAnimator {
    public static final int ANIM_FADE = 0;
    /**
     * A bar at the top, sliding down into view.
     */
    public static final int ANIM_SLIDE_DOWN = 1;
    /**
     * A bar at the bottom, sliding up into view.
     */
    public static final int ANIM_SLIDE_UP = 2;
    /**
     * Aliases that the hide form's switch matches on: TOP has the value 1, the same as
     * ANIM_SLIDE_DOWN.
     */
    public static final int TOP = ANIM_SLIDE_DOWN;
    public static final int BOTTOM = ANIM_SLIDE_UP;
    /**
     * An overlay that slides out sideways.
     */
    public static final int SIDE = 3;

    public static void animate(View view, int type, int duration) {
        // Cancelling first stops a pending hide, whose end action would otherwise hide the view
        // again after this show.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = view.animate().setDuration(duration);
        if (type == ANIM_FADE) {
            animator.alpha(1f);
        } else {
            // Every non-fade type resets both axes to 0, so a view hidden sideways or vertically
            // comes back the same way.
            animator.translationX(0).translationY(0);
        }
        animator.start();
    }

    public static void animate(final View view, int type, int duration, final boolean gone) {
        view.animate().cancel();
        ViewPropertyAnimator animator = view.animate().setDuration(duration);
        switch (type) {
            case ANIM_FADE:
                animator.alpha(0f);
                break;
            case TOP:
                // Moves the view up by its own height; a 120 px bar ends at -120, just above where
                // it sat.
                animator.translationY(-view.getHeight());
                break;
            case BOTTOM:
                animator.translationY(view.getHeight());
                break;
            default:
                // SIDE and any unknown type slide right by the view's width.
                animator.translationX(view.getWidth());
                break;
        }
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                // GONE also frees the view's layout space, while INVISIBLE keeps it.
                view.setVisibility(gone ? View.GONE : View.INVISIBLE);
            }
        }).start();
    }

    public static void slide(View view, int side, int duration) {
        animate(view, side, duration);
    }

    public static void slide(View view, int side, int duration, boolean gone) {
        animate(view, side, duration, gone);
    }

    /**
     * Fades the view out and removes it from the layout.
     */
    public static void hideView(View view, int duration) {
        animate(view, ANIM_FADE, duration, true);
    }

    public static void fadeIn(Context context, View view, int duration) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        animation.setDuration(duration);
        // Made visible before the animation starts, so the fade-in is actually drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * The view stays drawn while the animation runs and is INVISIBLE afterwards.
     */
    public static void fadeOut(Context context, View view, int duration) {
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.INVISIBLE);
    }
}
