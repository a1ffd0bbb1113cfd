/*
 * Connects Vault1_Form's view fields to the views in an inflated layout and detaches them again.
 * The constructor looks up each view by id, stores it in the matching public field of the activity
 * and routes clicks on the save view to save(). unbind nulls every one of those fields, removes
 * the save listener and can run only once, because a second call finds the target already cleared
 * and throws.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontAutoCompleteTV;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextInputEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Vault1_Form_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what marks the bindings as cleared.
   */
  public Vault1_Form target;

  /**
   * Kept so unbind can remove the listener even after the activity's save field has been cleared.
   */
  public View saveView;

  public Vault1_Form_ViewBinding(Vault1_Form target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = ViewFinder.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
    target.folder = ViewFinder.findRequiredViewAsType(source, R.id.et_folder, "field 'folder'", CustomFontEditText.class);
    target.url = ViewFinder.findRequiredViewAsType(source, R.id.et_url, "field 'url'", CustomFontEditText.class);
    target.username = ViewFinder.findRequiredViewAsType(source, R.id.et_username, "field 'username'", CustomFontEditText.class);
    target.text_input_layout = ViewFinder.findRequiredViewAsType(source, R.id.text_input_layout, "field 'text_input_layout'", TextInputLayout.class);
    target.password = ViewFinder.findRequiredViewAsType(source, R.id.et_password, "field 'password'", CustomFontTextInputEditText.class);
    target.site = ViewFinder.findRequiredViewAsType(source, R.id.et_site, "field 'site'", CustomFontAutoCompleteTV.class);
    target.favourite = ViewFinder.findRequiredViewAsType(source, R.id.switch_favourite, "field 'favourite'", Switch.class);
    target.require_reprompt = ViewFinder.findRequiredViewAsType(source, R.id.switch_require_prompt, "field 'require_reprompt'", Switch.class);
    target.never_autofill = ViewFinder.findRequiredViewAsType(source, R.id.switch_never_autofill, "field 'never_autofill'", Switch.class);
    target.autologin = ViewFinder.findRequiredViewAsType(source, R.id.switch_auto_login, "field 'autologin'", Switch.class);
    // The save view is looked up as a plain View once and then used twice, cast into the
    // activity's save field and given the click listener.
    View view = ViewFinder.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = ViewFinder.castView(view, R.id.save, "field 'save'", CustomFontButtonView.class);
    saveView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity's click handler, which runs saveSite.
        target.save();
      }
    });
    target.foler_icon = ViewFinder.findRequiredViewAsType(source, R.id.foler_icon, "field 'foler_icon'", ImageButton.class);
    target.notes = ViewFinder.findRequiredViewAsType(source, R.id.et_notes, "field 'notes'", CustomFontEditText.class);
    target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rl_parent = ViewFinder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Vault1_Form target = this.target;
    // Guards against a second unbind, whose field clearing would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.folder = null;
    target.url = null;
    target.username = null;
    target.text_input_layout = null;
    target.password = null;
    target.site = null;
    target.favourite = null;
    target.require_reprompt = null;
    target.never_autofill = null;
    target.autologin = null;
    target.save = null;
    target.foler_icon = null;
    target.notes = null;
    target.progressBar = null;
    target.rl_parent = null;

    // Removing the listener stops a later tap from calling into an activity whose fields are now
    // null.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
