/*
 * Connects Login to its layout. It looks up each view by id in the source view, casts it to the
 * field's type and stores it in the matching Login field. The forgot-password text, the login
 * button and the sign-up row also get click listeners, which call forgotPassword, validate and
 * signUp. Those three views are kept so that unbind can detach their listeners after clearing
 * every field.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Login_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  public Login target;

  public View forgotPasswordView;

  public View loginView;

  public View signUpView;

  public Login_ViewBinding(final Login target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = ViewFinder.findViewAsType(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
    // Lookup and cast are separate steps so the raw View can be kept for unbind and also receive
    // the click listener.
    view = ViewFinder.findView(source, R.id.txt_forgot_pass, "field 'forgotppass' and method 'forgotPassword'");
    target.forgotppass = ViewFinder.castView(view, R.id.txt_forgot_pass, "field 'forgotppass'", CustomFontTextView.class);
    this.forgotPasswordView = view;
    // This listener calls into the bound Login, so it must be removed in unbind.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
    target.email = ViewFinder.findViewAsType(source, R.id.et_email, "field 'email'", CustomFontEditText.class);
    target.password = ViewFinder.findViewAsType(source, R.id.et_password, "field 'password'", CustomFontEditText.class);
    target.Switch = ViewFinder.findViewAsType(source, R.id.remember_switch, "field 'Switch'", Switch.class);
    view = ViewFinder.findView(source, R.id.btn_login, "field 'login' and method 'validate'");
    target.login = ViewFinder.castView(view, R.id.btn_login, "field 'login'", CustomFontButtonView.class);
    this.loginView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.validate();
      }
    });
    target.sign_up = ViewFinder.findViewAsType(source, R.id.sign_up, "field 'sign_up'", CustomFontTextView.class);
    view = ViewFinder.findView(source, R.id.ll_sign_up, "field 'll_sign_up' and method 'signUp'");
    target.ll_sign_up = ViewFinder.castView(view, R.id.ll_sign_up, "field 'll_sign_up'", LinearLayout.class);
    this.signUpView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
    // The eye checkbox is only stored here; its change listener is set in Login.onCreate.
    target.progressBar = ViewFinder.findViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.eye = ViewFinder.findViewAsType(source, R.id.eye, "field 'eye'", CheckBox.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // A second unbind throws IllegalStateException rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.forgotppass = null;
    target.email = null;
    target.password = null;
    target.Switch = null;
    target.login = null;
    target.sign_up = null;
    target.ll_sign_up = null;
    target.progressBar = null;
    target.eye = null;

    // Removing the listeners stops the retained views from calling back into a Login whose fields
    // are now null.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
