/*
 * Combines the app's menu interface with Android's SubMenu into one type.
 */
package app.core;

import android.view.SubMenu;

public interface AppSubMenu extends AppMenu, SubMenu {
}
