/*
 * Connects a SignUp activity to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type and stores it on the target; Butterknife's required-view helpers
 * throw if a view is missing or of the wrong type. The register and login views also get debounced
 * click listeners that call validate and login. unbind nulls every field it set and detaches both
 * listeners, and it may run only once, since a second call throws IllegalStateException.
 */
package com.renbevio.tweakpasspm.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class SignUp_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as a sign it already ran.
   */
  public SignUp target;

  /**
   * The register and login views are kept so unbind can remove the click listeners attached in the
   * constructor.
   */
  public View registerView;

  public View loginView;

  public SignUp_ViewBinding(SignUp target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'title'", CustomFontTextView.class);
    target.firstName = Utils.findRequiredViewAsType(view, R.id.et_first_name, "field 'firstName'", CustomFontEditText.class);
    target.lastName = Utils.findRequiredViewAsType(view, R.id.et_last_name, "field 'lastName'", CustomFontEditText.class);
    target.email = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'email'", CustomFontEditText.class);
    target.masterPassword = Utils.findRequiredViewAsType(view, R.id.et_master_password, "field 'masterPassword'", CustomFontEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(view, R.id.et_confirm_password, "field 'confirmPassword'", CustomFontEditText.class);
    target.password_hint = Utils.findRequiredViewAsType(view, R.id.et_password_hint, "field 'password_hint'", CustomFontEditText.class);
    // The view is looked up once and then cast, so the same object serves as the register field,
    // registerView and the click source; the description string names both the field and the
    // validate method for the lookup's error message.
    View registerButton = Utils.findRequiredView(view, R.id.btn_register_now, "field 'register' and method 'validate'");
    target.register = Utils.castView(registerButton, R.id.btn_register_now, "field 'register'", CustomFontButtonView.class);
    registerView = registerButton;
    // DebouncingOnClickListener drops taps that arrive before the main thread has handled the
    // previous one, so a quick double tap runs validate once.
    registerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validate();
      }
    });
    // Same pattern as register: one lookup serves the login_now field, loginView and a debounced
    // click that calls login.
    View loginButton = Utils.findRequiredView(view, R.id.login_now, "field 'login_now' and method 'login'");
    target.login_now = Utils.castView(loginButton, R.id.login_now, "field 'login_now'", CustomFontTextView.class);
    loginView = loginButton;
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.password_progress = Utils.findRequiredViewAsType(view, R.id.password_progress, "field 'password_progress'", ProgressBar.class);
    target.checkBox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.terms_privacy_policy = Utils.findRequiredViewAsType(view, R.id.terms_privacy_policy, "field 'terms_privacy_policy'", CustomFontTextView.class);
    target.password_status = Utils.findRequiredViewAsType(view, R.id.password_status, "field 'password_status'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.eye = Utils.findRequiredViewAsType(view, R.id.eye, "field 'eye'", CheckBox.class);
    target.eye_confirmpass = Utils.findRequiredViewAsType(view, R.id.eye_confirmpass, "field 'eye_confirmpass'", CheckBox.class);
    target.rl_masterpass = Utils.findRequiredViewAsType(view, R.id.rl_masterpass, "field 'rl_masterpass'", RelativeLayout.class);
    target.rl_confirmpass = Utils.findRequiredViewAsType(view, R.id.rl_confirmpass, "field 'rl_confirmpass'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SignUp target = this.target;
    // A null target means unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from keeping references to the views after
    // unbinding.
    target.toolbar = null;
    target.title = null;
    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.masterPassword = null;
    target.confirmPassword = null;
    target.password_hint = null;
    target.register = null;
    target.login_now = null;
    target.progressBar = null;
    target.password_progress = null;
    target.checkBox = null;
    target.terms_privacy_policy = null;
    target.password_status = null;
    target.scrollView = null;
    target.eye = null;
    target.eye_confirmpass = null;
    target.rl_masterpass = null;
    target.rl_confirmpass = null;


    // The listeners capture target, so they are removed from the stored views and those references
    // dropped as well.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
