package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

/**
 * Shows a menu as a popup anchored to a view.
 */
public class MenuPopupHelper {
  public final Context context;
  public final MenuBuilder menu;
  public final boolean overflowOnly;

  public final int popupStyleAttr;
  public final int popupStyleRes;

  public View anchorView;
  public MenuPopup popup;

  public PopupWindow.OnDismissListener dismissListener;

  public MenuPopupHelper(
      Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
    this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
  }

  public MenuPopupHelper(
      Context context,
      MenuBuilder menu,
      View anchorView,
      boolean overflowOnly,
      int popupStyleAttr,
      int popupStyleRes) {
    this.context = context;
    this.menu = menu;
    this.anchorView = anchorView;
    this.overflowOnly = overflowOnly;
    this.popupStyleAttr = popupStyleAttr;
    this.popupStyleRes = popupStyleRes;
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    dismissListener = listener;
  }

  /**
   * Only popups created after this call use the new anchor; a popup that is already showing keeps
   * its old one.
   */
  public void setAnchorView(View anchor) {
    anchorView = anchor;
  }

  /**
   * Applied to the live popup, if there is one, and stored for the next popup that is built.
   */
  public void setForceShowIcon(boolean forceShowIcon) {
    this.forceShowIcon = forceShowIcon;
    if (popup != null) {
      popup.setForceShowIcon(forceShowIcon);
    }
  }

  public int gravity = Gravity.START;

  public boolean forceShowIcon;

  /**
   * Like the anchor, this is read only when a popup is created.
   */
  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  /** Displays the menu popup anchored to the view specified by {@link #setAnchorView(View)}. */
  public void show() {
    // Throws only when nothing is showing and no anchor is set.
    if (!tryShow()) {
      throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }
  }

  /**
   * Attempts to display the menu popup anchored to the view specified by {@link
   * #setAnchorView(View)}.
   *
   * @return True if successful.
   */
  public boolean tryShow() {
    if (isShowing()) {
      return true;
    }

    if (anchorView == null) {
      return false;
    }

    // A plain show uses no offsets and no title.
    showPopup(0, 0, false, false);
    return true;
  }

  /**
   * Attempts to display the menu popup anchored to the view specified by {@link
   * #setAnchorView(View)} at a given x/y offset. If the popup is already showing, nothing is
   * changed and the method returns true.
   *
   * @param offsetX Horizontal offset of the popup from the anchor.
   * @param offsetY Vertical offset of the popup from the anchor.
   * @return True if successful.
   */
  public boolean tryShowAt(int offsetX, int offsetY) {
    if (isShowing()) {
      return true;
    }

    if (anchorView == null) {
      return false;
    }

    // Showing at an offset also asks the popup to show its title.
    showPopup(offsetX, offsetY, true, true);
    return true;
  }

  public final MenuPopup createPopup() {
    final Display display =
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    final Point displaySize = new Point();
    // On API 17 and later, the real size includes the areas under the system bars.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealSize(displaySize);
    } else {
      display.getSize(displaySize);
    }
    // The smaller side is used so the choice does not change with orientation. For example, a
    // 1080×1920 display gives 1080 and cascades if the dimension resource is at most 1080 px.
    final int smallestWidth = Math.min(displaySize.x, displaySize.y);
    final int minSmallestWidthCascading =
        context.getResources().getDimensionPixelSize(DimenRes.abc_cascading_menus_min_smallest_width);
    final boolean enableCascadingSubmenus = smallestWidth >= minSmallestWidthCascading;

    final MenuPopup popup =
        enableCascadingSubmenus
            ? new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly)
            : new StandardMenuPopup(context, menu, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
    // Assign the menu
    popup.addMenu(menu);

    // Assign the dismiss handler
    popup.setOnDismissListener(onDismissHandler);

    // Pass the anchor through
    popup.setAnchorView(anchorView);

    // Pass along the callback
    popup.setCallback(callback);

    // Whether to force an icon space
    popup.setForceShowIcon(forceShowIcon);

    popup.setGravity(gravity);

    return popup;
  }

  public final void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
    final MenuPopup popup = getPopup();
    popup.setShowTitle(showTitle);

    if (useOffsets) {
      // START and END are resolved against the anchor's layout direction. When the result is
      // RIGHT, the offset is moved left by the anchor's width.
      final int hgrav = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(anchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK;
      if (hgrav == Gravity.RIGHT) {
        xOffset -= anchorView.getWidth();
      }

      popup.setHorizontalOffset(xOffset);
      popup.setVerticalOffset(yOffset);

      final float density = context.getResources().getDisplayMetrics().density;
      // At density 2.0 this is 48 px, giving a 96 px square.
      final int halfSlop = (int) (48 * density / 2);
      // A 48dp square centred on the offset point.
      final Rect bounds =
          new Rect(
              xOffset - halfSlop, yOffset - halfSlop, xOffset + halfSlop, yOffset + halfSlop);
      popup.setEpicenterBounds(bounds);
    }

    popup.show();
  }

  public void dismiss() {
    if (isShowing()) {
      popup.dismiss();
    }
  }

  /**
   * Given to every popup when it is created, so each dismissal goes through handleDismiss.
   */
  public final PopupWindow.OnDismissListener onDismissHandler =
      new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          handleDismiss();
        }
      };

  /**
   * Built lazily and reused until it is dismissed.
   */
  public MenuPopup getPopup() {
    if (popup == null) {
      popup = createPopup();
    }
    return popup;
  }

  public boolean isShowing() {
    return popup != null && popup.isShowing();
  }

  public void handleDismiss() {
    // Dropping the popup makes the next show build a new one with the current anchor, gravity and
    // callback.
    popup = null;

    if (dismissListener != null) {
      dismissListener.onDismiss();
    }
  }

  public MenuPresenter.Callback callback;

  /**
   * Stored for future popups and passed to a live one straight away.
   */
  public void setCallback(MenuPresenter.Callback callback) {
    this.callback = callback;
    if (popup != null) {
      popup.setCallback(callback);
    }
  }
}
