/*
 * Entry point for building a jsoup connection to a URL; nothing is fetched until the returned
 * connection is executed.
 */
package app.core;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * Fetches and parses a web page (jsoup).
 */
public class PageFetcher {
    public static Connection connect(String url) {
        return Jsoup.connect(url);
    }
}
