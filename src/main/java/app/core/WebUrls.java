/*
 * Resolves each address in three steps: a stored default preference wins, otherwise a system
 * property is used, otherwise a built-in value. Nothing is cached, so a changed preference takes
 * effect on the next call.
 */
package app.core;

import com.renbevio.tweakpasspm.UILApplication;

/**
 * Web addresses. The vault service address is a setting: the default preference "service_url",
 * else the system property "vault.service.url", else the service's own address.
 */
public class WebUrls {
    public static final String upgradetopremium = "https://www.appmaker.example/upgrade";

    /**
     * The system property is only the fallback value for getString, so any stored "service_url"
     * entry wins over it.
     */
    public static String getServiceUrl() {
        return UILApplication.getInstance().getDefaultPrefs().getString("service_url",
                System.getProperty("vault.service.url", "https://ws1.vault-service.example/service.svc"));
    }

    /**
     * The install-tracking address: the default preference "tracking_url", else the system property
     * "tracking.url", else the tracker's own address.
     */
    public static String getTrackingUrl() {
        // The resolution works as in getServiceUrl, but with its own preference key and property
        // name.
        return UILApplication.getInstance().getDefaultPrefs().getString("tracking_url",
                System.getProperty("tracking.url", "http://www.tracking.example/InstallTracking.aspx"));
    }

    /**
     * The feedback address: the default preference "feedback_url", else the system property
     * "feedback.url", else none.
     */
    public static String getFeedbackUrl() {
        return UILApplication.getInstance().getDefaultPrefs().getString("feedback_url",
                System.getProperty("feedback.url", ""));
    }

    /**
     * The store's app-details page that the version check reads: the default preference
     * "store_url", else the system property "store.url", else the store's own page.
     */
    public static String storePage() {
        // The preference is read on every call, so a change to it applies immediately.
        return UILApplication.getInstance().getDefaultPrefs().getString("store_url",
                System.getProperty("store.url", "https://play.google.com/store/apps/details?id="));
    }

    /** The address of one service method, e.g. "Login" or "GetSync". */
    public static String serviceUrl(String method) {
        // This only joins the base and method with "/", so a base that ends in "/" produces a
        // double slash. For example, a base of S and the method "Login" give S + "/Login".
        return getServiceUrl() + "/" + method;
    }
}
