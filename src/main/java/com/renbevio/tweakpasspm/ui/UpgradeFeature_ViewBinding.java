/*
 * Binds UpgradeFeature's five view fields to views found under the given root and routes clicks on
 * the upgrade button to upgradePremium. unbind reverses this by clearing the fields and the click
 * listener, and it can run only once per binding.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class UpgradeFeature_ViewBinding implements Unbinder {
  public UpgradeFeature target;

  /**
   * Kept so that unbind can still clear the listener after the activity's button field has been
   * nulled.
   */
  public View upgradeButtonView;


  public UpgradeFeature_ViewBinding(final UpgradeFeature activity, View source) {
    this.target = activity;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'upgradePremium'");
    // One lookup serves both the button field and the click listener set below.
    activity.btn_upgrade = ViewFinder.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", Button.class);
    upgradeButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        activity.upgradePremium();
      }
    });
    activity.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.title = ViewFinder.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
    activity.trialreminder = ViewFinder.findRequiredViewAsType(source, R.id.trialreminder, "field 'trialreminder'", TextView.class);
    activity.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UpgradeFeature target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_upgrade = null;
    target.toolbar = null;
    target.title = null;
    target.trialreminder = null;
    target.progressBar = null;

    // Drops the listener, whose anonymous class holds a reference to the activity.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
  }
}
