/*
 * Static helpers for leaving an activity. The up-navigation pair passes straight to NavUtils, and
 * the other three all end in closeActivity.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.NavUtils;

/**
 * Up navigation (NavUtils) and leaving a form after a save or a discard.
 */
public final class ActivityNavigator {

    public static Intent getParentActivityIntent(Activity activity) {
        return NavUtils.getParentActivityIntent(activity);
    }

    public static void navigateUpFromSameTask(Activity activity) {
        NavUtils.navigateUpFromSameTask(activity);
    }

    public static void closeActivity(Activity activity) {
        // The keyboard is hidden while the focused view still belongs to a live window, before
        // finish tears that window down.
        PasswordManagerHelper.uiController.hideKeyboard(activity.getCurrentFocus());
        activity.finish();
    }

    public static void handleDataModified(Activity activity) {
        closeActivity(activity);
    }

    public static void navigateBack(Activity activity) {
        closeActivity(activity);
    }
}
