/*
 * Shows one web page full screen, taking the address from the intent's "url" extra and the toolbar
 * text from its "title" extra. A WebViewClient shows the progress bar while each page loads,
 * answers HTTP auth challenges from the opened page's host, and asks the user before going past an
 * SSL error. The back button, the hardware back key and the toolbar home button all follow one
 * rule. While the WebView has history they step back one page; otherwise they record the current
 * time through Prefs.recordTime and finish.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.PasswordManagerHelper;
import app.core.Prefs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

// This activity is a full Screen Webview
public class WebViewActivity extends BaseActivity {
    /**
     * WebViewActivity_ViewBinding assigns these four view fields from the ids in their
     * annotations, and its unbind clears them; onCreate also looks progress and webview up again
     * by the same ids.
     */
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.webview)
    public WebView webview;

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }
    @Override
    public int getLayoutId() {
        return R.layout.webview;
    }
//handle back button event in case user go to any page inside webview and try to go back
    @Override
    public void onBackPressed() {

        // History is walked first: after opening A and following links to B and C, presses go C to
        // B, then B to A, and only the third press records the time and finishes.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            Prefs.recordTime (System.currentTimeMillis());
            finish();
        }
    }
//sets up the toolbar and loads the given url
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, leaving the activity open with
        // whatever setup completed before it.
        try {
            toolbar.setTitle("");
            title.setText (getResources ().getString (R.string.login));
            setSupportActionBar (toolbar);
            toolbar.setTitle("");
            // The login string set above is replaced here, so the visible title is the "title"
            // extra, or empty when the intent is null or lacks that extra.
            title.setText ((getIntent () != null && getIntent ().hasExtra ("title")) ? getIntent ().getStringExtra ("title") : "");
            setSupportActionBar (toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar ().setHomeButtonEnabled (true);
            // getStringExtra returns null when the intent has no "url" extra; the auth callback
            // below also reads this same local to compare hosts.
            String url = getIntent().getStringExtra("url");
            Log.e("Url", "Url " + url);
            progress = (ProgressBar) findViewById( R.id.progress);
            webview = (WebView) findViewById( R.id.webview);
            //load Url in a webview with some settings to enable zooming, java script, setUseWideViewPort, etc
            WebSettings webSettings = webview.getSettings();
            // The WebView keeps neither passwords nor form data, and pages get no file access.
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setAllowFileAccess(false);
            // A failure of this one call is ignored, so the settings after it are still applied.
            try{
                webSettings.setDisplayZoomControls(true);
            }catch (Exception ignored){}
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDomStorageEnabled(true);
            webview.loadUrl(url);
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Paired with onPageStarted, this shows the bar for as long as each page is
                    // loading, including pages reached through followed links.
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progress.setVisibility(View.VISIBLE);
                }
                // The host is compared with the url local from onCreate, not with the page
                // currently shown. So after moving from a.example to b.example, only a challenge
                // from a.example gets the credentials.
                @Override
                public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                                      String realm) {
                    // Only the host of the page this screen opened gets the fixed credentials; any
                    // other host gets the default, which cancels the request.
                    if (host.equals(Uri.parse(url).getHost()))
                        handler.proceed("user@mail.example", "YOUR_PASSWORD");
                    else
                        super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    // The load waits until the user picks a button in the alert. Continue calls
                    // proceed and cancel calls cancel on the same handler, which is why the
                    // handler is captured as final.
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    };
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    };
                    PasswordManagerHelper.uiController.showAlertDialog(R.mipmap.ic_launcher, false, null, cancelListener, okListener,
                            getString(R.string.ssl_error_title), "TweakPass is unable to verify the identity " + error.getUrl() + " which could put your confidential information at risk. Do you want to continue anyway?", null, getString(R.string.cancel), getString(R.string.continue_));

                }


                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning the default, false, makes the WebView load every link itself.
                    // Links therefore stay on this screen and add to the history that back steps
                    // through.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });

            webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Each event that is not a key-down is reported as handled, so a back press
                    // acts once, on its down event, and its up event is swallowed.
                    if (event.getAction() != KeyEvent.ACTION_DOWN)
                        return true;

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webview.canGoBack()) {
                            webview.goBack();
                        } else {
                            // With no history left, onBackPressed finishes the activity.
                            Prefs.recordTime (System.currentTimeMillis());
                            onBackPressed();

                        }
                        return true;
                    }
                    // Other keys return false so the WebView still receives them, for example when
                    // typing into page forms.
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //handeling back button for the webview
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate follows the same history-first rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                Prefs.recordTime (System.currentTimeMillis());
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
