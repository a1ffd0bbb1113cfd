/*
 * Connects a GeneratePassword instance to its inflated layout. The constructor finds each view by
 * id through ViewFinder, stores it in the matching public field of target, and attaches
 * ClickListener instances that forward to generatePasswordClick, copyPassword, expandCollapse,
 * usePasswordClick and cancel. The five clickable views are kept in fields so unbind can remove
 * their listeners. unbind also nulls every view field of target, so the fragment holds no views
 * once the layout is released, and a second unbind call throws.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class GeneratePassword_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so it marks whether the bindings are still
   * active.
   */
  public GeneratePassword target;

  /**
   * Kept only so unbind can detach the listener; usePasswordView and cancelView have no matching
   * field in target.
   */
  public View copyPasswordView;

  public View usePasswordView;

  public View generateIconView;

  public View expandCollapseView;

  public View cancelView;

  public GeneratePassword_ViewBinding(final GeneratePassword target, View source) {
    this.target = target;

    View view;
    target.password = ViewFinder.findRequiredViewAsType(source, R.id.password, "field 'password'", CustomFontTextView.class);
    target.password_length = ViewFinder.findRequiredViewAsType(source, R.id.password_length, "field 'password_length'", TextView.class);
    target.mincharleng = ViewFinder.findRequiredViewAsType(source, R.id.mincharleng, "field 'mincharleng'", TextView.class);
    // A view that both fills a field and takes a click handler is looked up once as a plain View
    // and cast for the field, and that same view then receives the listener.
    view = ViewFinder.findRequiredView(source, R.id.generate_icon, "field 'generate_icon' and method 'generatePasswordClick'");
    target.generate_icon = ViewFinder.castView(view, R.id.generate_icon, "field 'generate_icon'", AppCompatImageButton.class);
    generateIconView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.generatePasswordClick();
      }
    });
    target.seekbar_min_character = ViewFinder.findRequiredViewAsType(source, R.id.seekbar_min_character, "field 'seekbar_min_character'", AppCompatSeekBar.class);
    target.seekbar_pass_length = ViewFinder.findRequiredViewAsType(source, R.id.seekbar_pass_length, "field 'seekbar_pass_length'", AppCompatSeekBar.class);
    target.radioGroup = ViewFinder.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // The view with id switch_capital goes into switch_small and the view with id switch_small
    // into checkbox_small, matching the @BindView ids in GeneratePassword.
    target.switch_small = ViewFinder.findRequiredViewAsType(source, R.id.switch_capital, "field 'switch_small'", SwitchCompat.class);
    target.checkbox_small = ViewFinder.findRequiredViewAsType(source, R.id.switch_small, "field 'checkbox_small'", SwitchCompat.class);
    target.switch_numeric = ViewFinder.findRequiredViewAsType(source, R.id.switch_numeric, "field 'switch_numeric'", SwitchCompat.class);
    target.switch_specialchar = ViewFinder.findRequiredViewAsType(source, R.id.switch_specialchar, "field 'switch_specialchar'", SwitchCompat.class);
    target.switch_avoid_amb = ViewFinder.findRequiredViewAsType(source, R.id.switch_avoid_amb, "field 'switch_avoid_amb'", SwitchCompat.class);
    target.password_progress = ViewFinder.findRequiredViewAsType(source, R.id.password_progress, "field 'password_progress'", ProgressBar.class);
    target.radio_all_character = ViewFinder.findRequiredViewAsType(source, R.id.radio_all_character, "field 'radio_all_character'", AppCompatRadioButton.class);
    target.radio_make_pronounceable = ViewFinder.findRequiredViewAsType(source, R.id.radio_make_pronounceable, "field 'radio_make_pronounceable'", AppCompatRadioButton.class);
    view = ViewFinder.findRequiredView(source, R.id.copypassword, "field 'copypassword' and method 'copyPassword'");
    target.copypassword = ViewFinder.castView(view, R.id.copypassword, "field 'copypassword'", CustomFontTextView.class);
    copyPasswordView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyPassword();
      }
    });
    target.strength = ViewFinder.findRequiredViewAsType(source, R.id.strength, "field 'strength'", TextView.class);
    target.advanceOption = ViewFinder.findRequiredViewAsType(source, R.id.advanceOption, "field 'advanceOption'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.showoptionexpandcollapse, "field 'showoptionexpandcollapse' and method 'expandCollapse'");
    target.showoptionexpandcollapse = ViewFinder.castView(view, R.id.showoptionexpandcollapse, "field 'showoptionexpandcollapse'", TextView.class);
    expandCollapseView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandCollapse();
      }
    });
    target.view_bottom = ViewFinder.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", RelativeLayout.class);
    target.parent = ViewFinder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    // btn_usepassword and cancel only carry click handlers; no field of target holds them.
    view = ViewFinder.findRequiredView(source, R.id.btn_usepassword, "method 'usePasswordClick'");
    usePasswordView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.usePasswordClick();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    GeneratePassword target = this.target;
    // Guards against a second unbind: target is cleared before the fields, so a repeated call hits
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.password_length = null;
    target.mincharleng = null;
    target.generate_icon = null;
    target.seekbar_min_character = null;
    target.seekbar_pass_length = null;
    target.radioGroup = null;
    target.switch_small = null;
    target.checkbox_small = null;
    target.switch_numeric = null;
    target.switch_specialchar = null;
    target.switch_avoid_amb = null;
    target.password_progress = null;
    target.radio_all_character = null;
    target.radio_make_pronounceable = null;
    target.copypassword = null;
    target.strength = null;
    target.advanceOption = null;
    target.showoptionexpandcollapse = null;
    target.view_bottom = null;
    target.parent = null;

    // Removes the listeners from the kept views before dropping them, since each anonymous
    // ClickListener holds a reference to target.
    copyPasswordView.setOnClickListener(null);
    copyPasswordView = null;
    usePasswordView.setOnClickListener(null);
    usePasswordView = null;
    generateIconView.setOnClickListener(null);
    generateIconView = null;
    expandCollapseView.setOnClickListener(null);
    expandCollapseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
