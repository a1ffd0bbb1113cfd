/*
 * Password-reset request screen. forgotPass, wired to the submit button through
 * ForgotPassword_ViewBinding, checks the trimmed email and passes it to
 * PasswordManagerHelper.sendRequest together with the progress bar and the button. A local
 * receiver, registered in onCreate and unregistered in onDestroy, listens for GETDATA, FAILD and
 * CLICKDIALOGOK. Each of these re-enables the button and hides the progress bar, and CLICKDIALOGOK
 * also closes the screen. Enter on the email field triggers the same submit, and an "email" extra
 * prefills the field.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.BroadcastAction;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.RequestType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class ForgotPassword extends BaseActivity implements View.OnKeyListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    @BindView(R.id.et_email)
    public CustomFontEditText email;
    @BindView(R.id.btn_submit)
    public CustomFontButtonView submit;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * Created with the activity but registered only after super.onCreate has bound submit and
     * progressBar, which are the fields it uses.
     */
    public BroadcastReceiver resetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reset runs for all three actions, so the form can be submitted again after a
            // failure.
            submit.setEnabled(true);
            progressBar.setVisibility(View.GONE);

            if (BroadcastAction.CLICKDIALOGOK.name().equals(intent.getAction())) {
                finish();
            }
        }

    };


    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.forgot_password;
    }

    /**
     * The click wiring itself lives in ForgotPassword_ViewBinding; this method only validates and
     * sends.
     */
    @OnClick(R.id.btn_submit)
    public void forgotPass() {
        String strEmail = email.getText().toString().trim();

        // An empty email gets its own message before the format check; both messages use the same
        // snackbar helper, anchored on the button.
        if (strEmail.isEmpty()) {
            PasswordManagerHelper.instance.showSnackbar(submit, getResources().getString(R.string.enter_email));
            return;
        }

        if (!PasswordManagerHelper.instance.isValidEmail(strEmail)) {
            PasswordManagerHelper.instance.showSnackbar(submit, getResources().getString(R.string.enter_valid_email));
            return;
        }
        // The keyboard is hidden before the request so the progress bar and any result are not
        // covered.
        PasswordManagerHelper.instance.hideKeyboard(this.getCurrentFocus());
        PasswordManagerHelper.instance.sendRequest(RequestType.FORGOTPASSWORD, progressBar, submit, strEmail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a missing resource is caught; other exceptions propagate.
        try {


            toolbar.setTitle("");
            title.setText(getResources().getString(R.string.forgot_password_title));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


            email.setOnKeyListener(this);
            IntentFilter filter = new IntentFilter(BroadcastAction.GETDATA.name());
            filter.addAction(BroadcastAction.FAILD.name());
            filter.addAction(BroadcastAction.CLICKDIALOGOK.name());
            LocalBroadcast.getInstance(this)
                    .registerReceiver(resetReceiver, filter);

            Intent mIntent = getIntent();
            if (mIntent != null) {
                // A caller can pass an "email" string extra to prefill the field; without it the
                // field starts empty.
                if (mIntent.hasExtra("email")) {
                    email.setText(mIntent.getStringExtra("email"));
                }
            }


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in onCreate, so the receiver cannot touch views
        // of a destroyed activity.
        LocalBroadcast.getInstance(this).unregisterReceiver(resetReceiver);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter acts. It returns true even while submit is disabled, so Enter
        // is consumed during a pending request without sending twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (submit.isEnabled()) submit.performClick();
            return true;
        }
        return false;
    }
}
