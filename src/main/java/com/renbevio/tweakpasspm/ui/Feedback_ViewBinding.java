/*
 * Binds the Feedback activity's eight view fields from a source view tree and clears them on
 * unbind. The constructor looks each id up with ViewFinder.findRequiredView and writes the result
 * straight into the activity's public fields; unbind nulls those fields and drops its own
 * reference to the activity.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ViewFinder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Feedback_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public Feedback bindingTarget;

    public Feedback_ViewBinding(Feedback bindingTarget, View source) {
        this.bindingTarget = bindingTarget;
        // Each lookup's text names the field being filled, and the class argument gives the type
        // the view is returned as.
        bindingTarget.toolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        bindingTarget.title = ViewFinder.findRequiredView(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
        bindingTarget.emailEdit = ViewFinder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
        bindingTarget.filePath = ViewFinder.findRequiredView(source, R.id.file_path, "field 'filePath'", TextView.class);
        bindingTarget.otherEdit = ViewFinder.findRequiredView(source, R.id.other_edit, "field 'otherEdit'", EditText.class);
        bindingTarget.logChk = ViewFinder.findRequiredView(source, R.id.log_chk, "field 'logChk'", CheckBox.class);
        bindingTarget.myView = ViewFinder.findRequiredView(source, R.id.recyclerview, "field 'myView'", RecyclerView.class);
        bindingTarget.btn_submit = ViewFinder.findRequiredView(source, R.id.submit, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        Feedback target = bindingTarget;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        bindingTarget = null;
        target.toolbar = null;
        target.title = null;
        target.emailEdit = null;
        target.filePath = null;
        target.otherEdit = null;
        target.logChk = null;
        target.myView = null;
        target.btn_submit = null;
    }
}
