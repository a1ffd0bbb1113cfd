/*
 * Binds FormFills' toolbar, title, progress bar and save button through ViewFinder and wires a
 * click on the save view to FormFills.save. unbind clears the four fields, detaches the listener
 * when one was set and drops the saved view.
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
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class FormFills_ViewBinding implements Unbinder {
    public FormFills bindingTarget;

    /**
     * Saved so unbind can remove the click listener; it may be null when the layout has no save
     * view.
     */
    public View saveView;

    public FormFills_ViewBinding(FormFills bindingTarget, View source) {
        this.bindingTarget = bindingTarget;
        bindingTarget.toolbar = ViewFinder.findRequiredView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        bindingTarget.title = ViewFinder.findRequiredView(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
        bindingTarget.progressBar = ViewFinder.findRequiredView(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view;
        // The lookup text names both the field and the method, as one view serves both.
        view = ViewFinder.findOptionalView(source, R.id.save, "field 'save' and method 'save'");
        bindingTarget.save = ViewFinder.castView(view, R.id.save, "field 'save'", CustomFontButtonView.class);
        saveView = view;
        // The lookup is optional: a layout without a save button binds with no listener.
        if (view != null) view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View view) {
                // Calls save on the captured constructor parameter, which unbind's clearing of the
                // field does not reach.
                bindingTarget.save();
            }
        });
    }

    @Override
    public void unbind() {
        FormFills target = bindingTarget;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        bindingTarget = null;
        target.toolbar = null;
        target.title = null;
        target.progressBar = null;
        target.save = null;
        // The same null check as in the constructor, so unbind also works for a layout without a
        // save view.
        if (saveView != null) saveView.setOnClickListener(null);
        saveView = null;
    }
}
