/*
 * url, title and desktopMode are serialized. The WebView, favicon and progress come back as null,
 * null and 0 when a saved tab is read, so a new WebView must be attached with attachWebView before
 * use.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import java.io.Serializable;

/**
 * A browser tab. Its address, title and desktop mode are saved with the tabs; its WebView,
 * thumbnail and load progress are not.
 */
public class BrowserTab implements Serializable {
    /**
     * A fixed serialVersionUID lets tabs saved earlier still be read after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 1L;

    public String url;
    /**
     * A new tab starts with an empty title; a tab read back gets whatever title was saved,
     * including null.
     */
    public String title = "";
    public boolean desktopMode;
    public transient int progress;
    public transient WebView webView;
    public transient Drawable favicon;

    public WebView getWebView() {
        return webView;
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Drawable getFavicon() {
        return favicon;
    }

    public void setFavicon(Drawable favicon) {
        this.favicon = favicon;
    }

    public boolean isDesktopMode() {
        return desktopMode;
    }

    public void setDesktopMode(boolean desktopMode) {
        this.desktopMode = desktopMode;
    }
}
