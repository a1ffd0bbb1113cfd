/*
 * Builds one-line autofill rows. Both public row kinds end in buildPresentation, which puts a
 * single text into the platform's simple list item layout under the given package name.
 */
package app.core;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

/**
 * The rows the autofill list shows: the app's name for the locked entry, and a site's name and
 * user name for a stored site.
 */
public class PresentationBuilder {

    public static RemoteViews buildUnlockPresentation(String packageName, SitesHelper site) {
        // The site argument is never read, so this row always shows the app name from the
        // application's string resources.
        return buildPresentation(packageName, UILApplication.getInstance().getString(R.string.app_name));
    }

    public static RemoteViews buildSitePresentation(String packageName, SitesHelper site) {
        // With an empty user name the row is just the site name. Otherwise the name and user name
        // sit on two lines, e.g. "Mail" and "ann" become "Mail\nann".
        return buildPresentation(packageName, TextUtils.isEmpty(site.getUn()) ? site.getNm() : site.getNm() + "\n" + site.getUn());
    }

    public static RemoteViews buildPresentation(String packageName, String text) {
        RemoteViews views = new RemoteViews(packageName, android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, text);
        return views;
    }
}
