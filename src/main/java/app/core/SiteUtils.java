/*
 * Maps an app package to the address under which its sites are stored. It then looks up those
 * sites by domain through AutofillScripts.
 */
package app.core;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.List;

/**
 * Matches apps to stored sites: an app is stored with the address packageKey(package).
 */
public class SiteUtils {

    public static String packageKey(String packageName) {
        return "androidapp://" + packageName;
    }

    /** Apps never offered autofill: the system and the system UI. */
    public static boolean isBlockedPackage(String packageName) {
        // Only these two exact package names are blocked; any other package, including null,
        // returns false.
        return "android".equals(packageName) || "com.android.systemui".equals(packageName);
    }

    /** Adds the stored sites of an app package, or of a web address when isBrowser is set. */
    public static void addSitesForPackage(List<SitesHelper> sites, String key, boolean isBrowser) {
        // Appends to the caller's list rather than replacing it. The key goes through
        // DomainUtils.extractDomain first: raw for a browser, or wrapped by packageKey for an app.
        sites.addAll(AutofillScripts.getInstance().findSitesByDomain(DomainUtils.extractDomain(isBrowser ? key : packageKey(key))));
    }
}
