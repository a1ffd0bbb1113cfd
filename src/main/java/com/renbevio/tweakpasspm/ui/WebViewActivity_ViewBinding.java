/*
 * Connects WebViewActivity's four view fields to views found inside a given root, and clears them
 * again later. The constructor looks each field up by id with ViewFinder.findRequiredView, passing
 * the expected class, and unbind sets all four to null.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ViewFinder;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = ViewFinder.findRequiredView(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
    target.webview = ViewFinder.findRequiredView(source, R.id.webview, "field 'webview'", WebView.class);
    target.progress = ViewFinder.findRequiredView(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws because the first one set target to null, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.webview = null;
    target.progress = null;
  }
}
