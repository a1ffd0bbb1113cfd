/*
 * Binds the five views PinnedItem declares with @BindView, looking each one up by id in the
 * inflated layout as the stated type; unbind nulls them again. progressBar is not among them,
 * because PinnedItem takes it from its host activity. No listeners are attached, so this binding
 * keeps no view references of its own.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;

public class PinnedItem_ViewBinding implements Unbinder {
    public PinnedItem target;

    public PinnedItem_ViewBinding(PinnedItem target, View source) {
        this.target = target;

        target.listView = ViewFinder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.empty_vault = ViewFinder.findRequiredViewAsType(source, R.id.empty_vault, "field 'empty_vault'", LinearLayout.class);
        target.description = ViewFinder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.title = ViewFinder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.pinicon = ViewFinder.findRequiredViewAsType(source, R.id.pinicon, "field 'pinicon'", AppCompatImageButton.class);
    }

    @Override
    public void unbind() {
        PinnedItem target = this.target;
        // A second unbind throws IllegalStateException because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.empty_vault = null;
        target.description = null;
        target.title = null;
        target.pinicon = null;
    }
}
