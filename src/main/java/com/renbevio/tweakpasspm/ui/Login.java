/*
 * Runs the sign-in screen. It reads the email and master password, checks them, and sends a LOGIN
 * request through the shared uiController. It then waits for the result on local broadcasts, whose
 * receiver is registered in onResume and unregistered in onPause. The receiver reacts to four
 * actions: it clears the password on FAILD, and on Login it stores or clears the remembered email.
 * It then either returns RESULT_OK to a calling activity once GETDATA arrives, or opens
 * HomeActivity on Auth or Login. onCreate pre-fills a remembered email and builds the filter that
 * onResume uses.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.BroadcastAction;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import app.core.RequestType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

public class Login extends BaseActivity {

    /**
     * These view fields are filled by Login_ViewBinding and set back to null by its unbind, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.et_email) public CustomFontEditText email;
    @BindView(R.id.et_password) public CustomFontEditText password;
    /**
     * Switch tied to remember_switch; when a Login broadcast arrives, its checked state decides
     * whether the entered email is kept in Prefs.
     */
    @BindView(R.id.remember_switch) public Switch Switch;
    @BindView(R.id.eye) public CheckBox eye;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_login)
    public CustomFontButtonView login;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    @BindView(R.id.txt_forgot_pass) public CustomFontTextView forgotppass;


    @BindView(R.id.sign_up) public CustomFontTextView sign_up;
    @BindView(R.id.ll_sign_up) public LinearLayout ll_sign_up;


    /**
     * Filled by readInputs (and by forgotPassword), so validate can read it only after
     * isInputValid has run.
     */
    public String emailValue;

    public String passwordValue;


    /**
     * Each broadcast first re-enables the login button and hides the progress bar, so the screen
     * is usable again whatever the outcome.
     */
    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                login.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                // A FAILD result empties only the password field and stops here, leaving the typed
                // email in place.
                if(intent.getAction().equals(BroadcastAction.FAILD.name())){
                    password.setText("");
                    return;
                }else if(intent.getAction().equals(BroadcastAction.Login.name())) {
                    // Storing an empty string when the switch is off clears the memory, because
                    // onCreate treats an empty remembered email as none.
                    if (Switch.isChecked())
                        Prefs.setRememberedEmail(email.getText().toString().trim());
                    else
                        Prefs.setRememberedEmail("");
                }
                // Started for a result (a fill waiting in AuthActivity): return to the caller once
                // the vault has loaded, instead of opening HomeActivity.
                if (getCallingActivity() != null) {
                    // With a caller present, only GETDATA ends the screen; Auth and Login
                    // broadcasts reach the return below and do nothing further.
                    if (BroadcastAction.GETDATA.name().equals(intent.getAction())) {
                        Login.this.setResult(RESULT_OK);
                        finish();
                    }
                    return;
                }
                // Without a caller, GETDATA is ignored and only Auth or Login moves on to the home
                // screen.
                if (BroadcastAction.Auth.name().equals(intent.getAction()) || BroadcastAction.Login.name().equals(intent.getAction())) {
                    PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
                    Intent homeIntent = new Intent(Login.this, HomeActivity.class);
                    // forFill is forwarded only when the starting intent carried it, so
                    // HomeActivity sees the same flag value.
                    if(getIntent()!=null && getIntent().hasExtra("forFill")){
                        homeIntent.putExtra("forFill",getIntent().getBooleanExtra("forFill",false));
                    }
                    // These flags start HomeActivity in a fresh task, and finishAffinity closes
                    // this screen and its siblings, so Back does not return to Login.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(homeIntent, 101);
                    finishAffinity();


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The email is passed to ForgotPassword only when it is non-empty and well-formed; otherwise
     * that screen opens without it.
     */
    @OnClick(R.id.txt_forgot_pass)
    public void forgotPassword() {
        emailValue = email.getText().toString().trim();
        Intent i = new Intent(this , ForgotPassword.class);

        if(!emailValue.isEmpty() && PasswordManagerHelper.uiController.isValidEmail(emailValue))
            i.putExtra("email",emailValue);

        startActivity(i);
    }
    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login;
    }

    public IntentFilter intentFilter;


    /**
     * Both values are trimmed, so leading and trailing spaces in the password are dropped before
     * it is sent.
     */
    public void readInputs() {
        emailValue = email.getText().toString().trim();
        passwordValue = password.getText().toString().trim();
    }


    /**
     * True only when all four checks pass, including a network connection; for example, a valid
     * email and password while offline gives false.
     */
    public boolean isInputValid() {
        readInputs();
        return !emailValue.isEmpty() && PasswordManagerHelper.uiController.isValidEmail(emailValue)
                && !passwordValue.isEmpty() && PasswordManagerHelper.uiController.isNetworkConnected(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            toolbar.setTitle("");
            title.setText(getResources().getString(R.string.login));
            setSupportActionBar(toolbar);

            // When an email was remembered, the switch starts on and focus moves straight to the
            // password field.
            if (!Prefs.getRememberedEmail().isEmpty()) {
                this.Switch.setChecked(true);
                email.setText(Prefs.getRememberedEmail());
                password.requestFocus();
            } else
                this.Switch.setChecked(false);

            // The filter covers exactly the actions the receiver handles; it is built here and
            // first used in onResume, which runs after onCreate.
            intentFilter = new IntentFilter(BroadcastAction.GETDATA.name());
            intentFilter.addAction(BroadcastAction.Auth.name());
            intentFilter.addAction(BroadcastAction.Login.name());
            intentFilter.addAction(BroadcastAction.FAILD.name());

            // Each check change of the eye toggles how the password field shows its text.
            eye.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PasswordManagerHelper.uiController.togglePasswordVisibility(password, eye);
                }
            });
            // The keyboard's Done action presses login only while the button is enabled, yet it is
            // still consumed when disabled; other actions return false for default handling.
            password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if
                            (actionId == EditorInfo.IME_ACTION_DONE) {
                        if(login.isEnabled())
                            login.performClick();
                        return true;
                    }
                    return false;
                }
            });


        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs under try/catch because onPause has normally already unregistered the receiver by this
     * point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcast.getInstance(this).unregisterReceiver(authReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered only while the screen is resumed, so broadcasts sent while it
        // is paused are not seen here.
        LocalBroadcast.getInstance(this).unregisterReceiver(authReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcast.getInstance(this).registerReceiver(authReceiver, intentFilter);

    }
    @OnClick(R.id.ll_sign_up)
    public void signUp() {
        openActivity(SignUp.class);
    }

    /**
     * Sends the request when isInputValid passes; otherwise the checks below report the first
     * problem found.
     */
    @OnClick(R.id.btn_login)
    public void validate() {
        if(isInputValid()){
            PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
            PasswordManagerHelper.uiController.sendRequest(RequestType.LOGIN,progressBar, login, emailValue, passwordValue);
            return;
        }
        // The checks run in a fixed order (empty email, bad email, empty password), so only the
        // first failing one focuses its field and shows a snackbar.
        if (emailValue.isEmpty()) {
            email.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(login,getResources().getString(R.string.enter_email));
            return;
        }
        if (!PasswordManagerHelper.uiController.isValidEmail(emailValue)) {
            email.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(login,getResources().getString(R.string.enter_valid_email));
            return;
        }
        if (passwordValue.isEmpty()) {
            password.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(login,getResources().getString(R.string.enter_master_password));
            return;
        }

       PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
        PasswordManagerHelper.uiController.sendRequest(RequestType.LOGIN,progressBar, login, emailValue, passwordValue);

    }


}
