/*
 * Binds Vault1's recycler view and empty-state panel from the inflated layout by id and type, and
 * unbind nulls both of them. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;

public class Vault1_ViewBinding implements Unbinder {
    public Vault1 target;

    /**
     * progressBar is not bound here; Vault1 takes it from its host activity.
     */
    public Vault1_ViewBinding(Vault1 target, View source) {
        this.target = target;

        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.empty_vault = ViewFinder.findRequiredViewAsType(source, R.id.empty_vault, "field 'empty_vault'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Vault1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.empty_vault = null;
    }
}
