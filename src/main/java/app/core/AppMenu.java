package app.core;

import android.view.Menu;

/**
 * The app's menu type (androidx's SupportMenu): a Menu.
 */
public interface AppMenu extends Menu {
}
