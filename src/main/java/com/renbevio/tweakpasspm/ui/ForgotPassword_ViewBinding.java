/*
 * Binds ForgotPassword's five view fields with ViewFinder and wires a click on the submit view to
 * forgotPass. The clickable view is also kept in submitView, so unbind can clear the activity's
 * fields, detach the listener and drop the references.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class ForgotPassword_ViewBinding implements Unbinder {
    public ForgotPassword bindingTarget;

    /**
     * Kept separately from the activity's submit field so unbind can still reach the view after
     * that field is nulled.
     */
    public View submitView;

    public ForgotPassword_ViewBinding(ForgotPassword bindingTarget, View source) {
        this.bindingTarget = bindingTarget;
        bindingTarget.toolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        bindingTarget.title = ViewFinder.findRequiredView(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
        bindingTarget.email = ViewFinder.findRequiredView(source, R.id.et_email, "field 'email'", CustomFontEditText.class);
        View view;
        // One view serves both the field and the click method, which is why the lookup text names
        // both.
        view = ViewFinder.findOptionalView(source, R.id.btn_submit, "field 'submit' and method 'forgotPass'");
        bindingTarget.submit = ViewFinder.castView(view, R.id.btn_submit, "field 'submit'", CustomFontButtonView.class);
        submitView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // bindingTarget here is the constructor parameter captured by the listener, not
                // the field, so nulling the field in unbind does not affect it; unbind removes the
                // listener instead.
                bindingTarget.forgotPass();
            }
        });
        bindingTarget.progressBar = ViewFinder.findRequiredView(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ForgotPassword target = bindingTarget;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        bindingTarget = null;
        target.toolbar = null;
        target.title = null;
        target.email = null;
        target.submit = null;
        target.progressBar = null;
        // The listener is detached after the fields are cleared, using the saved view.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
