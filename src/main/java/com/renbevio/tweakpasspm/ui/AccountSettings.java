/*
 * Shows the account screen. On create it fills the email, dates and account type from Prefs and
 * uiController, and shows the upgrade block for account type "1". Its click handlers open the
 * change-password page, confirm before destroying the session, request the reminder hint, or open
 * UpgradeFeature. Requests go through uiController.sendRequest with the progress bar and the
 * clicked view. sessionReceiver listens for the GETDATA and FAILD local broadcasts from onCreate
 * to onDestroy and restores the screen when either arrives.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.BroadcastAction;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;
import app.core.Prefs;
import app.core.RequestType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class AccountSettings extends BaseActivity {

	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.txt_title)
	public CustomFontTextView title;

	@BindView(R.id.txt_change_password)
	public CustomFontTextView changePassword;

	@BindView(R.id.txt_destroy_session)
	public CustomFontTextView destroySession;

	@BindView(R.id.txt_reminder_view)
	public CustomFontTextView reminderViewHint;

	@BindView(R.id.txt_upgrde_date)
	public CustomFontTextView txt_upgrde_date;

	@BindView(R.id.txt_expiration_date)
	public CustomFontTextView txt_expiration_date;

	@BindView(R.id.btn_upgrade)
	public CustomFontButtonView btn_upgrade;

	@BindView(R.id.txt_accounttype)
	public CustomFontTextView txt_accounttype;
	@BindView(R.id.txt_upgrdate_title)
	public TextView txt_upgrdate_title;

	@BindView(R.id.et_email)
	public TextView et_email;

	@BindView(R.id.progressBar)
	public ProgressBar progressBar;
	@BindView(R.id.setting_layout)
	public RelativeLayout setting_layout;
	@BindView(R.id.ll_account_type)
	public LinearLayout ll_account_type;
	@BindView(R.id.premimum_layout)
	public LinearLayout premimum_layout;

	/**
	 * Re-enables all four action views, not only the one a request came from, and hides the
	 * progress bar. It does the same for either broadcast.
	 */
	public BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reminderViewHint.setEnabled(true);
			destroySession.setEnabled(true);
			changePassword.setEnabled(true);
			btn_upgrade.setEnabled(true);
			progressBar.setVisibility(View.GONE);
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_account_setting;
	}

	@Override
	public boolean isHomeButtonEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bound view fields are read from here on, so they must already be set when
		// super.onCreate returns.
		toolbar.setTitle("");
		title.setText(getResources().getString(R.string.myaccount_title));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Account type "1" is the one labelled R.string.trial_user below. Only this type shows the
		// upgrade button, the registration-date title and the premium block, and hides the
		// account-type row. Any other value keeps the visibility set by the layout.
		if (Prefs.getAccountType().equals("1"))
			btn_upgrade.setVisibility(View.VISIBLE);

		IntentFilter sessionFilter = new IntentFilter(BroadcastAction.GETDATA.name());
		sessionFilter.addAction(BroadcastAction.FAILD.name());
		// Registered on the local broadcast instance and unregistered in onDestroy. The two calls
		// must stay paired so the receiver does not outlive the activity.
		LocalBroadcast.getInstance(this).register(sessionReceiver, sessionFilter);

		txt_upgrdate_title.setText((Prefs.getAccountType().equals("1") ? R.string.register_date : R.string.upgrdate_date));
		txt_upgrde_date.setText(PasswordManagerHelper.uiController.formatExpiryDate(true));
		txt_expiration_date.setText(PasswordManagerHelper.uiController.formatExpiryDate(false));
		txt_accounttype.setText(getString(Prefs.getAccountType().equals("1") ? R.string.trial_user : R.string.registered_version));

		if (Prefs.getAccountType().equals("1")) {
			premimum_layout.setVisibility(View.VISIBLE);
			ll_account_type.setVisibility(View.GONE);
		}
		et_email.setText(Prefs.getEmail());
	}

	@Override
	public void onDestroy() {
		LocalBroadcast.getInstance(this).unregisterReceiver(sessionReceiver);
		super.onDestroy();
	}

	@OnClick(R.id.txt_change_password)
	public void changePassword(View view) {
		// The change-password URL constant is passed as showMessage's message argument and reaches
		// openWebView as its second argument.
		showMessage(getString(R.string.changepassword), PrefKeys.CHANGE_PASSWORD_URL);
	}

	public void showMessage(String title, String message) {
		PasswordManagerHelper.uiController.openWebView(title,message);
	}

	@OnClick(R.id.txt_destroy_session)
	public void destroySession(View view) {
		DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog closes before the request starts. sendRequest gets the progress bar
				// and this view, and sessionReceiver restores them when a result broadcast
				// arrives.
				PasswordManagerHelper.uiController.sendRequest(RequestType.DESTROY_SESSION, progressBar, destroySession);
			}
		};
		DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		};
		String message = getString(R.string.destroy_session_msg);
		String title = getString(R.string.destroy_session);
		String positiveLabel = getString(R.string.yes);
		String negativeLabel = getString(R.string.not_now);
		int icon = -1;
		PasswordManagerHelper.uiController.showAlertDialog(icon, true, positiveClickListener, negativeClickListener, null, title, message,
				positiveLabel, negativeLabel);
	}

	@OnClick(R.id.btn_upgrade)
	public void upgradePremium(View view) {
		openActivity(UpgradeFeature.class);
	}


	@OnClick(R.id.txt_reminder_view)
	public void viewHint(View view) {
		// Follows the same request pattern as destroying a session, but is sent at once with no
		// confirmation dialog.
		PasswordManagerHelper.uiController.sendRequest(RequestType.REMINDERHINT, progressBar, reminderViewHint);
	}
}
