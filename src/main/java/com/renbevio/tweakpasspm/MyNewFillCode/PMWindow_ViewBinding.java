/*
 * Connects a PMWindow to the views of an inflated hierarchy. The constructor looks up each
 * required view by id through ViewFinder, casts it to its widget type and stores it in a field of
 * the target. Six of those views are given listeners that forward clicks to matching PMWindow
 * methods. The six clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after it has already nulled the target's fields. unbind may run once; a second
 * call throws IllegalStateException because target is null by then.
 */
package com.renbevio.tweakpasspm.MyNewFillCode;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;

/** @noinspection ALL*/
public class PMWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a repeated unbind is detected.
   */
  public PMWindow target;
  /**
   * This and the five fields below keep the clickable views, so unbind can remove their listeners
   * without reaching through target, whose fields it clears first.
   */
  public View add_siteView;
  public View close_windowView;
  public View btn_submitView;
  public View login_buttonView;
  public View un_copyView;
  public View pass_copyView;

  public PMWindow_ViewBinding(final PMWindow target, View source) {
    this.target = target;
    View view;
    target.loginin_layout = ViewFinder.findRequiredViewAsType(source, R.id.loginin_layout, "field 'loginin_layout'", LinearLayout.class);
    // Looked up as a plain View first, so the same reference can be cast for the field, kept in
    // add_siteView and given the click listener; the later clickable views repeat these steps.
    view = ViewFinder.findRequiredView(source, R.id.add_site, "field 'add_site' and method 'addSite'");
    target.add_site = ViewFinder.castView(view, R.id.add_site, "field 'add_site'", ImageButton.class);
    add_siteView = view;
    // The anonymous listener captures target, so the view keeps the PMWindow reachable until
    // unbind removes the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.addSite(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.close_window, "field 'close_window' and method 'closeWindow'");
    target.close_window = ViewFinder.castView(view, R.id.close_window, "field 'close_window'", ImageButton.class);
    close_windowView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.closeWindow(v);
      }
    });
    target.password = ViewFinder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.delay_spinner = ViewFinder.findRequiredViewAsType(source, R.id.delay_spinner, "field 'delay_spinner'", Spinner.class);
    target.ask_for_delay = ViewFinder.findRequiredViewAsType(source, R.id.ask_for_delay, "field 'ask_for_delay'", CheckBox.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'authPassword'");
    target.btn_submit = ViewFinder.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    btn_submitView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.authPassword(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'login'");
    target.login_button = ViewFinder.castView(view, R.id.login_button, "field 'login_button'", Button.class);
    login_buttonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
    target.finger_print_msg = ViewFinder.findRequiredViewAsType(source, R.id.finger_print_msg, "field 'finger_print_msg'", TextView.class);
    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = ViewFinder.findRequiredView(source, R.id.un_copy, "field 'un_copy' and method 'copyUserName'");
    target.un_copy = ViewFinder.castView(view, R.id.un_copy, "field 'un_copy'", Button.class);
    un_copyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.copyUserName(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.pass_copy, "field 'pass_copy' and method 'copyPassword'");
    target.pass_copy = ViewFinder.castView(view, R.id.pass_copy, "field 'pass_copy'", Button.class);
    pass_copyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.copyPassword(v);
      }
    });
    // Anything that indexes viewGroup sees this order: ask_pass_layout, not_logged_in,
    // fingerprint_layout, data_list_layout, no_data_found, layout_copy_un_ps; every lookup is a
    // required one, like the single fields above.
    target.viewGroup = ViewFinder.arrayFilteringNull(new ViewGroup[]{ViewFinder.findRequiredViewAsType(source, R.id.ask_pass_layout, "field 'viewGroup'", ViewGroup.class), ViewFinder.findRequiredViewAsType(source, R.id.not_logged_in, "field 'viewGroup'", ViewGroup.class), ViewFinder.findRequiredViewAsType(source, R.id.fingerprint_layout, "field 'viewGroup'", ViewGroup.class), ViewFinder.findRequiredViewAsType(source, R.id.data_list_layout, "field 'viewGroup'", ViewGroup.class), ViewFinder.findRequiredViewAsType(source, R.id.no_data_found, "field 'viewGroup'", ViewGroup.class), ViewFinder.findRequiredViewAsType(source, R.id.layout_copy_un_ps, "field 'viewGroup'", ViewGroup.class)});
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before the clearing steps makes the guard
    // on the next line fire on any later call.
    PMWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the PMWindow's references to views of the bound hierarchy.
    target.viewGroup = null;
    target.loginin_layout = null;
    target.add_site = null;
    target.close_window = null;
    target.password = null;
    target.delay_spinner = null;
    target.ask_for_delay = null;
    target.btn_submit = null;
    target.login_button = null;
    target.finger_print_msg = null;
    target.listView = null;
    target.un_copy = null;
    target.pass_copy = null;

    // Removing each listener breaks the link from the view to the captured target, and the kept
    // view field is then released as well.
    add_siteView.setOnClickListener(null);
    add_siteView = null;
    close_windowView.setOnClickListener(null);
    close_windowView = null;
    btn_submitView.setOnClickListener(null);
    btn_submitView = null;
    login_buttonView.setOnClickListener(null);
    login_buttonView = null;
    un_copyView.setOnClickListener(null);
    un_copyView = null;
    pass_copyView.setOnClickListener(null);
    pass_copyView = null;
  }
}
