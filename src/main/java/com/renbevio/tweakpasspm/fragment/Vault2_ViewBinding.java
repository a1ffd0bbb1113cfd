/*
 * Binds a Vault2 fragment's views from its inflated layout by resource id and later clears them.
 * The constructor assigns each field from the given root view, and unbind sets them back to null
 * so the fragment keeps no views once its layout is gone. unbind may run only once.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ViewFinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Vault2_ViewBinding implements Unbinder {
	public Vault2 vaultFragment;

	public Vault2_ViewBinding(Vault2 vaultFragment, View view) {
		this.vaultFragment = vaultFragment;

		vaultFragment.recyclerView = ViewFinder.findViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		vaultFragment.empty_vault = ViewFinder.findViewAsType(view, R.id.empty_vault, "field 'empty_vault'", LinearLayout.class);
		vaultFragment.empty_title = ViewFinder.findViewAsType(view, R.id.empty_title, "field 'empty_title'", CustomFontTextView.class);
		vaultFragment.empty_subtitle = ViewFinder.findViewAsType(view, R.id.empty_subtitle, "field 'empty_subtitle'", CustomFontTextView.class);
		vaultFragment.img = ViewFinder.findViewAsType(view, R.id.img, "field 'img'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		Vault2 target = this.vaultFragment;
		// A second unbind throws, because the first one already set the target reference to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.vaultFragment = null;

		target.recyclerView = null;
		target.empty_vault = null;
		target.empty_title = null;
		target.empty_subtitle = null;
		target.img = null;
	}
}
