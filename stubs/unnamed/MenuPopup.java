// Stand-in for appcompat's package-private MenuPopup: lists the items of a MenuBuilder in a ListPopupWindow.
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import java.util.List;

/**
 * Concrete here, while appcompat's MenuPopup is abstract and its subclasses such as
 * StandardMenuPopup build and show the list.
 */
public class MenuPopup {
    private final Context context;
    private final ListPopupWindow window;
    private final boolean overflowOnly;
    private MenuBuilder menu;
    private MenuPresenter.Callback callback;
    private boolean forceShowIcon;
    private boolean showTitle;

    public MenuPopup(Context context, View anchor, int popupStyleAttr, int popupStyleRes, boolean overflowOnly) {
        this.context = context;
        this.overflowOnly = overflowOnly;
        window = new ListPopupWindow(context, null, popupStyleAttr, popupStyleRes);
        window.setAnchorView(anchor);
        window.setModal(true);
    }

    public void addMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setAnchorView(View anchor) {
        window.setAnchorView(anchor);
    }

    public void setCallback(MenuPresenter.Callback callback) {
        this.callback = callback;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void setGravity(int gravity) {
        window.setDropDownGravity(gravity);
    }

    public void setHorizontalOffset(int offset) {
        window.setHorizontalOffset(offset);
    }

    public void setVerticalOffset(int offset) {
        window.setVerticalOffset(offset);
    }

    public void setEpicenterBounds(Rect bounds) {
        window.setEpicenterBounds(bounds);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    /** Shows the menu's visible items (only those not shown as actions when overflowOnly). */
    public void show() {
        final List<MenuItemImpl> items = overflowOnly ? menu.getNonActionItems() : menu.getVisibleItems();
        window.setAdapter(new ArrayAdapter<MenuItemImpl>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(forceShowIcon ? getItem(position).getIcon() : null,
                        null, null, null);
                return view;
            }
        });
        // The title becomes the window's prompt view here, whereas appcompat's StandardMenuPopup
        // adds it to the list as a header item.
        if (showTitle && menu.getHeaderTitle() != null) {
            TextView title = new TextView(context);
            title.setText(menu.getHeaderTitle());
            window.setPromptView(title);
        }
        window.setOnItemClickListener((parent, view, position, id) -> {
            menu.performItemAction(items.get(position), 0);
            dismiss();
            if (callback != null) {
                callback.onCloseMenu(menu, true);
            }
        });
        window.show();
    }
}
