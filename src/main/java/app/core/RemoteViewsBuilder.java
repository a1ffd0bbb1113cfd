/*
 * Delegates to PresentationBuilder.buildSitePresentation, so the row shows the site name, with the
 * user name on a second line when one is present.
 */
package app.core;

import android.widget.RemoteViews;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

/**
 * PresentationBuilder's site row under the name AuthActivity uses.
 */
public class RemoteViewsBuilder {

    public static RemoteViews createRemoteViews(String packageName, SitesHelper site) {
        return PresentationBuilder.buildSitePresentation(packageName, site);
    }
}
