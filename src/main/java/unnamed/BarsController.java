/*
 * Toggles the system bars between shown and hidden by setting system UI flags on one anchor view,
 * and reports each change to an optional listener. The visible field is the shared state: hide and
 * show read it to decide what to do, and setVisible updates it and notifies the listener.
 * resetTimer schedules autoHide on the main looper, and autoHide hides the bars only if they are
 * still shown. Calling start first makes the flags and the state agree.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows and hides the system bars together with the screen's own bars, and hides them again a
 * while after resetTimer. The flags choose what goes when hidden: FLAG_HIDE_NAVIGATION and
 * FLAG_FULLSCREEN.
 */
public class BarsController {
    /**
     * Bit flags for the flags argument, combined with OR; for example, 0x6 hides both the
     * navigation bar and the status bar.
     */
    public static final int FLAG_HIDE_NAVIGATION = 0x2;
    public static final int FLAG_FULLSCREEN = 0x4;
    public static final int AUTO_HIDE_DELAY_MS = 3000;

    public interface BarsListener {
        void onVisibilityChanged(boolean visible);
    }

    public final Activity activity;
    public final View anchorView;
    public final int flags;
    public boolean visible = true;
    public BarsListener listener;
    /**
     * Bound to the main looper, so autoHide always runs on the UI thread, whatever thread called
     * resetTimer.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            if (visible) {
                hide();
            }
        }
    };

    public BarsController(Activity activity, View anchorView, int flags) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.flags = flags;
    }

    /**
     * Starts with every bar shown.
     */
    public void start() {
        visible = true;
        // LAYOUT_STABLE on its own clears every hiding flag while keeping the content layout from
        // shifting when the bars hide later.
        anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Hides the bars when they are shown and shows them when they are hidden.
     */
    public void hide() {
        if (!visible) {
            show();
            return;
        }
        // Low profile is always set; for example, flags 0x4 give LAYOUT_STABLE | LOW_PROFILE |
        // FULLSCREEN and leave the navigation bar shown.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        if ((flags & FLAG_FULLSCREEN) != 0) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if ((flags & FLAG_HIDE_NAVIGATION) != 0) {
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        anchorView.setSystemUiVisibility(uiFlags);
        setVisible(false);
    }

    public void show() {
        // When the bars are already shown, nothing changes and the listener is not told.
        if (visible) {
            return;
        }
        anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setVisible(true);
    }

    /**
     * Restarts the wait after which shown bars hide.
     */
    public void resetTimer() {
        // Removing the pending hide first keeps only one hide queued, so each call pushes the hide
        // a full 3000 ms past the latest call.
        handler.removeCallbacks(autoHide);
        handler.postDelayed(autoHide, AUTO_HIDE_DELAY_MS);
    }

    public void setListener(BarsListener listener) {
        this.listener = listener;
    }

    public final void setVisible(boolean visible) {
        // The state is recorded before the listener is notified, so a listener that reads visible
        // sees the new value.
        this.visible = visible;
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }
}
