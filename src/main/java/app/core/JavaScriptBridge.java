/*
 * Its methods are exposed to page JavaScript and forward to whatever page listener the UI
 * controller holds at the moment of the call. When no listener is set, the call is dropped.
 */
package app.core;

import android.webkit.JavascriptInterface;

/**
 * The browser pages' window.JavaScriptInterface: a submitted login and a tap on the key icon go to
 * the page listener registered with the UI controller.
 */
public class JavaScriptBridge {

    @JavascriptInterface
    public void addSite(String url, String username, String password) {
        StubHelper listener = PasswordManagerHelper.uiController.pageListener;
        if (listener != null) {
            listener.report(url, username, password, false);
        }
    }

    @JavascriptInterface
    public void appIconClick(final String url) {
        // Read once into a final local, so the posted Runnable uses the listener present at call
        // time even if the field changes before it runs.
        final StubHelper listener = PasswordManagerHelper.uiController.pageListener;
        if (listener != null) {
            // Pages call in on their own thread; the dialog is shown on the UI thread.
            AutofillScripts.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.warn(url);
                }
            });
        }
    }
}
