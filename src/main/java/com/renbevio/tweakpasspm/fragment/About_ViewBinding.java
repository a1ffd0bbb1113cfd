/*
 * Connects an About fragment to its inflated layout: the constructor fills the two TextView fields
 * and puts click listeners on four views, each forwarding to one About handler. unbind reverses
 * this by clearing the fields and listeners, and a second call throws.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;

public class About_ViewBinding implements Unbinder {
  public About target;

  /**
   * The four view fields exist so unbind can remove the listeners it attached.
   */
  public View okView;

  public View privacyPolicyView;

  public View termsOfUseView;

  public View eulaView;

  public About_ViewBinding(final About target, View source) {
    this.target = target;

    View view;
    // The string argument names the field or method that this view serves.
    target.app_version = ViewFinder.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    target.copyright = ViewFinder.findRequiredViewAsType(source, R.id.copyright, "field 'copyright'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ok, "method 'closeDialog'");
    okView = view;
    // The listener uses the final constructor parameter, so it still reaches the same About after
    // this.target is cleared; unbind removes it for that reason.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.privacypolicy, "method 'openPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.termsofuse, "method 'openTermsOfUse'");
    termsOfUseView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsOfUse();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.eula, "method 'openEula'");
    eulaView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEula();
      }
    });
  }

  @Override
  public void unbind() {
    About target = this.target;
    // A null target marks bindings already released, so calling unbind twice throws instead of
    // failing on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_version = null;
    target.copyright = null;

    okView.setOnClickListener(null);
    okView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
    eulaView.setOnClickListener(null);
    eulaView = null;
  }
}
