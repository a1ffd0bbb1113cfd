package app.core;

import com.renbevio.tweakpasspm.UILApplication;

/**
 * Web addresses. The vault service address is a setting: the default preference "service_url",
 * else the system property "vault.service.url", else the service's own address.
 */
public class WebUrls {
    public static final String upgradetopremium = "https://www.appmaker.example/upgrade";

    public static String getServiceUrl() {
        return UILApplication.getInstance().getDefaultPrefs().getString("service_url",
                System.getProperty("vault.service.url", "https://ws1.vault-service.example/service.svc"));
    }

    /** The address of one service method, e.g. "Login" or "GetSync". */
    public static String serviceUrl(String method) {
        return getServiceUrl() + "/" + method;
    }
}
