/*
 * Forwards two calls to SiteUtils: toAppUrl returns packageKey of the package name, and findSites
 * passes its three arguments to addSitesForPackage.
 */
package app.core;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.List;

/**
 * SiteUtils under the names the floating window uses.
 */
public class SiteMatcher extends SiteUtils {

    public static String toAppUrl(String packageName) {
        return packageKey(packageName);
    }

    public static void findSites(List<SitesHelper> sites, String key, boolean isBrowser) {
        addSitesForPackage(sites, key, isBrowser);
    }
}
