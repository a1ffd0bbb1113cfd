/*
 * Callback that receives the URL of the browser history entry the user chose.
 */
package app.core;

/**
 * A browser history entry was picked.
 */
public interface HistoryClickListener {
    void onHistoryClick(String url);
}
