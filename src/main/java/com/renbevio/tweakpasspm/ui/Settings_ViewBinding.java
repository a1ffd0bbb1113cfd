/*
 * Looks up the toolbar and title views by id in the source view and stores them in the Settings
 * fields. unbind nulls both fields and throws if called twice; there are no listeners to remove.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ViewFinder;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Settings_ViewBinding implements Unbinder {
  public Settings target;

  public Settings_ViewBinding(Settings target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = ViewFinder.findViewAsType(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    Settings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
  }
}
