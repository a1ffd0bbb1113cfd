/*
 * Connects SecureNoteForm to its layout. Each of the sixteen view fields is looked up by id in the
 * source view and cast to the field's declared type. Only the save button gets a click listener,
 * which forwards to SecureNoteForm.save. unbind clears the target reference and every field, then
 * removes that one listener.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class SecureNoteForm_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind clears it; a null value means the bindings have already been cleared.
   */
  public SecureNoteForm target;

  /**
   * Holds the save button so unbind can remove its listener.
   */
  public View saveView;

  /**
   * Every id looked up here must exist in the layout passed as source, because each result is
   * stored straight into the form's field.
   */
  public SecureNoteForm_ViewBinding(final SecureNoteForm target, View source) {
    this.target = target;

    View view;
    target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = ViewFinder.findViewAsType(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
    target.progressBar = ViewFinder.findViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The save button is looked up, then cast in a separate step, so the raw View can be kept in
    // saveView and given the listener.
    view = ViewFinder.findView(source, R.id.save, "field 'save' and method 'save'");
    target.save = ViewFinder.castView(view, R.id.save, "field 'save'", CustomFontButtonView.class);
    saveView = view;
    // Pressing save calls the form's save method; no other bound view gets a listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    target.foler_icon = ViewFinder.findViewAsType(source, R.id.foler_icon, "field 'foler_icon'", ImageButton.class);
    target.folder = ViewFinder.findViewAsType(source, R.id.et_folder, "field 'folder'", CustomFontEditText.class);
    target.gridView = ViewFinder.findViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.commonLayout = ViewFinder.findViewAsType(source, R.id.commonLayout, "field 'commonLayout'", RelativeLayout.class);
    target.form_type_icon = ViewFinder.findViewAsType(source, R.id.form_type_icon, "field 'form_type_icon'", ImageView.class);
    target.txt_change_form_type = ViewFinder.findViewAsType(source, R.id.txt_change_form_type, "field 'txt_change_form_type'", TextView.class);
    target.et_form_title = ViewFinder.findViewAsType(source, R.id.et_form_title, "field 'et_form_title'", CustomFontEditText.class);
    target.et_notes = ViewFinder.findViewAsType(source, R.id.et_notes, "field 'et_notes'", CustomFontEditText.class);
    target.notes_layout = ViewFinder.findViewAsType(source, R.id.notes_layout, "field 'notes_layout'", LinearLayout.class);
    target.switch_favourite = ViewFinder.findViewAsType(source, R.id.switch_favourite, "field 'switch_favourite'", Switch.class);
    target.switch_require_prompt = ViewFinder.findViewAsType(source, R.id.switch_require_prompt, "field 'switch_require_prompt'", Switch.class);
    // content_frame is typed as a plain ViewGroup, so any container layout with that id satisfies
    // the cast.
    target.content_frame = ViewFinder.findViewAsType(source, R.id.content_frame, "field 'content_frame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SecureNoteForm target = this.target;
    // A second unbind throws IllegalStateException instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.progressBar = null;
    target.save = null;
    target.foler_icon = null;
    target.folder = null;
    target.gridView = null;
    target.commonLayout = null;
    target.form_type_icon = null;
    target.txt_change_form_type = null;
    target.et_form_title = null;
    target.et_notes = null;
    target.notes_layout = null;
    target.switch_favourite = null;
    target.switch_require_prompt = null;
    target.content_frame = null;

    // Removing the listener stops the retained save view from calling save on a form whose fields
    // are now null.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
