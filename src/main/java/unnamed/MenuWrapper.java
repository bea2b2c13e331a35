/*
 * Keeps lazily created caches that map support menu items and submenus to their wrapper objects,
 * so repeated wrap calls for the same object return the same wrapper. The wrap methods fill the
 * caches, clear empties both, and removeItem and removeGroup drop cached item wrappers by item id
 * or group id. Both maps stay null until the first matching wrap call, so each method that reads
 * them checks for null first.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Base class that wraps returned {@link MenuItem} and {@link SubMenu} instances in own
 * wrapper instances and caches them.
 */
public abstract class MenuWrapper {
    public final Context context;
    /**
     * Null until wrapMenuItem first sees a SupportMenuItem; keyed by the wrapped item, so identity
     * of the key decides cache hits.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItems;
    /**
     * Null until wrapSubMenu first sees a SupportSubMenu; cleared by clear but never touched by
     * removeItem or removeGroup.
     */
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenus;
    public MenuWrapper(Context context) {
        this.context = context;
    }
    /**
     * Only SupportMenuItem instances are wrapped. The same item always gets the same cached
     * wrapper, and other items are returned unchanged.
     */
    public final MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof SupportMenuItem) {
            final SupportMenuItem supportMenuItem = (SupportMenuItem) item;
            if (menuItems == null) {
                menuItems = new SimpleArrayMap<>();
            }
            MenuItem menuItem = menuItems.get(item);
            if (menuItem == null) {
                menuItem = new MenuItemWrapperICS(context, supportMenuItem);
                menuItems.put(supportMenuItem, menuItem);
            }
            return menuItem;
        }
        return item;
    }
    public final void clear() {
        if (menuItems != null) {
            menuItems.clear();
        }
        if (subMenus != null) {
            subMenus.clear();
        }
    }
    public final void removeItem(int id) {
        if (menuItems == null) {
            return;
        }
        // Stops after the first wrapper whose id matches, so at most one entry is removed even if
        // several cached items share the id.
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.valueAt(i).getItemId() == id) {
                menuItems.removeAt(i);
                break;
            }
        }
    }

    /**
     * Same caching as wrapMenuItem: one wrapper per SupportSubMenu, and other submenus are returned
     * unchanged.
     */
    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (subMenus == null) {
                subMenus = new SimpleArrayMap<>();
            }
            SubMenu wrapper = subMenus.get(supportSubMenu);
            if (wrapper == null) {
                wrapper = new SubMenuWrapper(context, supportSubMenu);
                subMenus.put(supportSubMenu, wrapper);
            }
            return wrapper;
        }
        return subMenu;
    }
    public final void removeGroup(int groupId) {
        if (menuItems == null) {
            return;
        }
        // Scans every cached item wrapper, because several may belong to the same group.
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.valueAt(i).getGroupId() == groupId) {
                menuItems.removeAt(i);
                // removeAt shifts later entries down one slot, so the index steps back to test the
                // entry that moved into slot i; e.g. with groups 3, 3, 4 and groupId 3, both 3s
                // are removed instead of the second being skipped.
                i--;
            }
        }
    }
}
