/*
 * Turns an app component on or off through the package manager, given its class. The change is
 * applied without killing the app. The outcome, or any exception with its stack, goes to the debug
 * log instead of being thrown, so callers get no signal when the change fails.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentToggler {
    public static final String TAG = LogHelper.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> componentClass, boolean enabled) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, componentClass.getName());
            packageManager.setComponentEnabledSetting(componentName,
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            LogHelper.get().debug(TAG, String.format("%s %s", componentClass.getName(), enabled ? "enabled" : "disabled"));
        } catch (Exception e) {
            LogHelper.get().debug(TAG, String.format("%s could not be %s", componentClass.getName(), enabled ? "enabled" : "disabled"), e);
        }
    }
}
