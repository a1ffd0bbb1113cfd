/*
 * Fills FormFragment's listView and empty_vault from the inflated layout, and unbind sets both
 * back to null.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;

public class FormFragment_ViewBinding implements Unbinder {
  public FormFragment target;

  public FormFragment_ViewBinding(FormFragment target, View source) {
    this.target = target;

    target.listView = ViewFinder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.empty_vault = ViewFinder.findRequiredViewAsType(source, R.id.empty_vault, "field 'empty_vault'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FormFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty_vault = null;
  }
}
