package app.core;

import android.net.Uri;

import java.util.Locale;

/**
 * Domains of web addresses, as sites are matched and filed by them.
 */
public class DomainUtils {

    /** The host of an address, lower case and without "www."; "" when it has none. */
    public static String extractDomain(String url) {
        if (url == null) {
            return "";
        }
        String address = url.trim();
        String host = Uri.parse(address.contains("://") ? address : "http://" + address).getHost();
        if (host == null) {
            return "";
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    public static String extract(String url) {
        return extractDomain(url);
    }

    public static String getDomain(String url) {
        return extractDomain(url);
    }

    public static String getSiteName(String url) {
        return getFolderName(url);
    }

    /**
     * A folder name for a web address: its domain's name without the top level, capitalised
     * ("mail.example.com" gives "Example"); null for text that is no web address.
     */
    public static String getFolderName(String url) {
        String[] labels = extractDomain(url).split("\\.");
        // "" and "localhost" split into a single label and give null. The isEmpty check covers
        // hosts such as ".com", whose split starts with an empty label.
        if (labels.length < 2 || labels[labels.length - 2].isEmpty()) {
            return null;
        }
        String name = labels[labels.length - 2];
        // Only the first letter is upper-cased; the rest keeps the lower case from extractDomain.
        return name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }
}
