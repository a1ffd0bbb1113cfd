/*
 * Binds AccountSettings' views from its layout, wires four of them to its click handlers, and
 * undoes both in unbind. Plain fields are found and type-checked in one step with findViewAsType.
 * Clickable ones are found with findView, cast with castView, and also kept in the fields below.
 * This lets unbind detach their listeners after the target's fields are cleared. unbind may run
 * once; a second call throws.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class AccountSettings_ViewBinding implements Unbinder {
	public AccountSettings target;

	/**
	 * Kept apart from the target's fields because unbind sets those to null first and still needs
	 * these views to remove their listeners.
	 */
	public View changePasswordView;
	public View destroySessionView;
	public View reminderViewHintView;
	public View upgradeView;

	public AccountSettings_ViewBinding(final AccountSettings target, View source) {
		this.target = target;

		View view;
		target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.title = ViewFinder.findViewAsType(source, R.id.txt_title, "field 'title'", CustomFontTextView.class);
		// The view is looked up once and used both for the field and for the listener, so both
		// refer to the same instance.
		view = ViewFinder.findView(source, R.id.txt_change_password, "field 'changePassword' and method 'changePassword'");
		target.changePassword = ViewFinder.castView(view, R.id.txt_change_password, "field 'changePassword'", CustomFontTextView.class);
		changePasswordView = view;
		// Each listener calls the target through the final constructor parameter, so it still
		// reaches the activity after this.target is cleared. Only removing the listener in unbind
		// ends that.
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.changePassword(v);
			}
		});
		view = ViewFinder.findView(source, R.id.txt_destroy_session, "field 'destroySession' and method 'destroySession'");
		target.destroySession = ViewFinder.castView(view, R.id.txt_destroy_session, "field 'destroySession'", CustomFontTextView.class);
		destroySessionView = view;
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.destroySession(v);
			}
		});
		view = ViewFinder.findView(source, R.id.txt_reminder_view, "field 'reminderViewHint' and method 'viewHint'");
		target.reminderViewHint = ViewFinder.castView(view, R.id.txt_reminder_view, "field 'reminderViewHint'", CustomFontTextView.class);
		reminderViewHintView = view;
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.viewHint(v);
			}
		});
		target.txt_upgrde_date = ViewFinder.findViewAsType(source, R.id.txt_upgrde_date, "field 'txt_upgrde_date'", CustomFontTextView.class);
		target.txt_expiration_date = ViewFinder.findViewAsType(source, R.id.txt_expiration_date, "field 'txt_expiration_date'", CustomFontTextView.class);
		view = ViewFinder.findView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'upgradePremium'");
		target.btn_upgrade = ViewFinder.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", CustomFontButtonView.class);
		upgradeView = view;
		view.setOnClickListener(new ClickListener() {
			@Override
			public void doClick(View v) {
				target.upgradePremium(v);
			}
		});
		target.txt_accounttype = ViewFinder.findViewAsType(source, R.id.txt_accounttype, "field 'txt_accounttype'", CustomFontTextView.class);
		target.txt_upgrdate_title = ViewFinder.findViewAsType(source, R.id.txt_upgrdate_title, "field 'txt_upgrdate_title'", TextView.class);
		target.et_email = ViewFinder.findViewAsType(source, R.id.et_email, "field 'et_email'", TextView.class);
		target.progressBar = ViewFinder.findViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.setting_layout = ViewFinder.findViewAsType(source, R.id.setting_layout, "field 'setting_layout'", RelativeLayout.class);
		target.ll_account_type = ViewFinder.findViewAsType(source, R.id.ll_account_type, "field 'll_account_type'", LinearLayout.class);
		target.premimum_layout = ViewFinder.findViewAsType(source, R.id.premimum_layout, "field 'premimum_layout'", LinearLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		AccountSettings target = this.target;
		// Guards against a second unbind, since the first one sets this.target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.title = null;
		target.changePassword = null;
		target.destroySession = null;
		target.reminderViewHint = null;
		target.txt_upgrde_date = null;
		target.txt_expiration_date = null;
		target.btn_upgrade = null;
		target.txt_accounttype = null;
		target.txt_upgrdate_title = null;
		target.et_email = null;
		target.progressBar = null;
		target.setting_layout = null;
		target.ll_account_type = null;
		target.premimum_layout = null;

		// Listeners are removed after the fields are cleared, which works because the views were
		// kept separately. Without this step, a click after unbind would still call into the
		// activity.
		changePasswordView.setOnClickListener(null);
		changePasswordView = null;
		destroySessionView.setOnClickListener(null);
		destroySessionView = null;
		reminderViewHintView.setOnClickListener(null);
		reminderViewHintView = null;
		upgradeView.setOnClickListener(null);
		upgradeView = null;
	}
}
