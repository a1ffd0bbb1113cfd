/*
 * Binds the four splash views from the inflated layout onto a Splash activity and nulls them again
 * on unbind; a second unbind throws IllegalStateException.
 */
package com.renbevio.tweakpasspm.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Splash_ViewBinding implements Unbinder {
  public Splash target;

  public Splash_ViewBinding(Splash target, View view) {
    this.target = target;

    target.splashIcon = Utils.findRequiredViewAsType(view, R.id.splash_icon, "field 'splashIcon'", ImageView.class);
    target.splashTxt = Utils.findRequiredViewAsType(view, R.id.splash_text, "field 'splashTxt'", CustomFontTextView.class);
    target.poweredTxt = Utils.findRequiredViewAsType(view, R.id.powered, "field 'poweredTxt'", CustomFontTextView.class);
    target.tweakingIcon = Utils.findRequiredViewAsType(view, R.id.tweaking, "field 'tweakingIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    Splash target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashIcon = null;
    target.splashTxt = null;
    target.poweredTxt = null;
    target.tweakingIcon = null;
  }
}
