/*
 * Adds or removes a fixed set of titled items on a toolbar's menu as one group. The Builder
 * collects them in insertion order and can set the navigation icon along the way. Each item's menu
 * id is the hashCode of its string key, so show can find and remove that same item later.
 */
package unnamed;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Menu items that a toolbar shows only on demand, for example while list rows are selected, and
 * the toolbar's navigation icon.
 */
public class ToolbarMenu {
    public final Toolbar toolbar;
    public final Map<String, String> items;

    public ToolbarMenu(Toolbar toolbar, Map<String, String> items) {
        this.toolbar = toolbar;
        this.items = items;
    }

    public void show(boolean visible) {
        Menu menu = toolbar.getMenu();
        for (Map.Entry<String, String> item : items.entrySet()) {
            // Removing first keeps show repeatable: calling show(true) twice leaves one copy of
            // each item, and show(false) clears them all.
            menu.removeItem(item.getKey().hashCode());
            if (visible) {
                menu.add(Menu.NONE, item.getKey().hashCode(), Menu.NONE, item.getValue());
            }
        }
    }

    public static class Builder {
        public final Toolbar toolbar;
        /**
         * A LinkedHashMap keeps items in the order addItem was called; adding an id again replaces
         * its title.
         */
        public final Map<String, String> items = new LinkedHashMap<>();

        public Builder(Activity activity, Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public Builder addItem(String id, String title) {
            items.put(id, title);
            return this;
        }

        public Builder setNavigationIcon(int icon, View.OnClickListener listener) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(listener);
            return this;
        }

        public ToolbarMenu build() {
            return new ToolbarMenu(toolbar, items);
        }
    }
}
