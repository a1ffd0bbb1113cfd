/*
 * Sets an action-view expand listener on a menu item through an app-named sub-interface, and
 * returns the item for chaining.
 */
package app.core;

import android.view.MenuItem;

public final class MenuItemHelper {

    public interface ExpandListener extends MenuItem.OnActionExpandListener {
    }

    public static MenuItem setOnActionExpandListener(MenuItem item, ExpandListener listener) {
        return item.setOnActionExpandListener(listener);
    }
}
