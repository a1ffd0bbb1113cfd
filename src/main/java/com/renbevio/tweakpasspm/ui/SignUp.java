/*
 * Runs the registration screen: it checks the email, master password, confirmation and terms
 * checkbox in order and, once all pass, hands a SIGNUP request with the entered fields to the
 * shared UI controller. A focus change on any of the three password-related fields schedules a
 * FocusCheckTask half a second later, which either shows a tooltip near the field that is still
 * focused or dismisses the current one. Text changes refresh the password strength and the
 * tooltip's checks. Scrolling closes the tooltip, except within 100 ms of a keystroke. Local Auth
 * or Login broadcasts, received only while the screen is resumed, open HomeActivity and clear the
 * task.
 */
package com.renbevio.tweakpasspm.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.BroadcastAction;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;
import app.core.RequestType;
import app.core.Tooltip;
import app.core.UiHelper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

import java.util.regex.Pattern;

/**
 * Acts as both focus listener and text watcher for the master password, confirm password and hint
 * fields; tooltip, tooltipBuilder and pendingFocusTask are shared state that these callbacks
 * replace or clear.
 */
public class SignUp extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.txt_title)
    public CustomFontTextView title;

    @BindView(R.id.et_first_name)
    public CustomFontEditText firstName;

    @BindView(R.id.et_last_name)
    public CustomFontEditText lastName;

    @BindView(R.id.et_email)
    public CustomFontEditText email;

    @BindView(R.id.et_master_password)
    public CustomFontEditText masterPassword;

    @BindView(R.id.et_confirm_password)
    public CustomFontEditText confirmPassword;

    @BindView(R.id.et_password_hint)
    public CustomFontEditText password_hint;

    @BindView(R.id.btn_register_now)
    public CustomFontButtonView register;

    @BindView(R.id.login_now)
    public CustomFontTextView login_now;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.password_progress)
    public ProgressBar password_progress;

    @BindView(R.id.checkbox)
    public CheckBox checkBox;

    @BindView(R.id.terms_privacy_policy)
    public CustomFontTextView terms_privacy_policy;

    @BindView(R.id.password_status)
    public TextView password_status;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.eye)
    public CheckBox eye;

    @BindView(R.id.eye_confirmpass)
    public CheckBox eye_confirmpass;

    @BindView(R.id.rl_masterpass)
    public RelativeLayout rl_masterpass;

    @BindView(R.id.rl_confirmpass)
    public RelativeLayout rl_confirmpass;

    /**
     * Set together in showTooltip and cleared together in dismissTooltip; onTextChanged needs both
     * non-null to rerun checkPassword on the live tooltip.
     */
    public Tooltip.TooltipBuilder tooltipBuilder;
    public Tooltip tooltip;
    /**
     * Built in onCreate and registered in onResume, so onCreate must run first; FAILD and GETDATA
     * reach authReceiver but only Auth and Login lead to navigation.
     */
    public IntentFilter authIntentFilter;

    // Scroll events shortly after typing do not dismiss the tooltip.
    public long ignoreScrollUntil;
    /**
     * Holds the one FocusCheckTask waiting on the controller's handler, so a newer focus change
     * can cancel it; the task sets this back to null once it runs.
     */
    public Runnable pendingFocusTask;

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.signup;
    }

    /**
     * With focus true the fields keep their focus, as when a focus change is already moving it;
     * with false, as from scrolling or onStop, all three password fields also lose focus. A null
     * tooltip is allowed, so repeated calls are harmless.
     */
    public void dismissTooltip(boolean focus) {
        if (tooltip != null) {
            tooltip.dismiss();
        }
        tooltip = null;
        tooltipBuilder = null;
        if (!focus) {
            masterPassword.clearFocus();
            confirmPassword.clearFocus();
            password_hint.clearFocus();
        }
    }

    @OnClick(R.id.login_now)
    public void login() {
        finish();
    }

    /**
     * Checks, in this order, that the password differs from the email ignoring case, has at least
     * 8 characters, and passes the controller's letter and digit checks; only the first failed
     * rule is shown, as a snackbar on the register button. For example, a 7-character password
     * reports password_min_length without reaching the letter and digit checks.
     */
    public final boolean validatePassword(String email, String password) {

        UiHelper uiController = PasswordManagerHelper.uiController;
        String msg;

        if (email.equalsIgnoreCase(password)) {
            msg = getString(R.string.password_cant_be_email);
        } else {
            if (password.length() < 8) {
                msg = getString(R.string.password_min_length);
            } else {
                boolean isValid = uiController.containsLetter(password) &&
                        uiController.containsDigit(password);
                if (isValid) return true;
                msg = getString(R.string.error_invalid_password);
            }
        }

        uiController.showSnackbar(register, msg);
        return false;
    }

    /**
     * Ids other than the three password-related fields leave anchor null, so nothing is built.
     */
    public void showTooltip(int id) {
        // getLocationOnScreen fills this with x and y; only the y value at index 1 is read.
        int[] location = new int[]{0, 0};
        View anchor = null;
        int layout = 0, gravity = 0;

        switch (id) {
            case R.id.et_master_password:
                layout = R.layout.tooltipview;
                anchor = rl_masterpass;

                masterPassword.getLocationOnScreen(location);
                Log.e("password", "password  " + location[1] + " open_slide " + masterPassword.getTop());
                // If the field's y on screen is no greater than its top within its parent, the
                // tooltip gets BOTTOM gravity, otherwise TOP; for example a screen y of 300 and a
                // top of 420 gives BOTTOM.
                gravity = (location[1] <= masterPassword.getTop()) ? Gravity.BOTTOM : Gravity.TOP;

                break;
            case R.id.et_confirm_password:

                // offset_top is how far this field sits below the master password field in the
                // layout; it is added to the screen y before the same comparison used for the
                // master password field.
                int offset_top = confirmPassword.getTop() - masterPassword.getTop();
                confirmPassword.getLocationOnScreen(location);
                Log.w("confirm", "confirm  " + location[1] + " open_slide " + confirmPassword.getTop());
                layout = R.layout.password_remember_instructions;
                anchor = rl_confirmpass;
                gravity = (location[1] + offset_top <= confirmPassword.getTop()) ? Gravity.BOTTOM : Gravity.TOP;

                break;
            case R.id.et_password_hint:

                int offset_top_password_hint = password_hint.getTop() - masterPassword.getTop();
                password_hint.getLocationOnScreen(location);
                Log.w("password_hint", "password_hint  " + location[1] + " open_slide " + password_hint.getTop());
                layout = R.layout.password_remember_instructions;
                // The hint field itself is the anchor, while the other two fields anchor on their
                // surrounding layouts.
                anchor = password_hint;
                gravity = (location[1] + offset_top_password_hint <= password_hint.getTop()) ? Gravity.BOTTOM : Gravity.TOP;

                break;
        }

        if (anchor == null) return;
        // A new builder replaces the previous one; onFocusChange dismisses the old tooltip before
        // a FocusCheckTask reaches this point.
        tooltipBuilder = new Tooltip.TooltipBuilder(this);
        tooltip = tooltipBuilder
                .contentView(layout, id)
                .margin(getResources().getDimension(R.dimen.one))
                .arrowDirection(1)
                .gravity(gravity)
                .backgroundColor(getResources().getColor(R.color.white))
                .anchorView(anchor)
                .dismissOnInsideTouch(true)
                .dismissOnOutsideTouch(false)
                .maxWidth(getResources().getDimension(R.dimen.three_hun))
                .build();
        // Only the master password tooltip gets an initial checkPassword on the current trimmed
        // email and password, so it reflects them as soon as it appears; onTextChanged repeats
        // this as the user types.
        if (id == R.id.et_master_password) {
            tooltipBuilder.checkPassword(this.email.getText().toString().trim(), masterPassword.getText().toString().trim());
        }
        tooltip.show();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Resources.NotFoundException from any step below skips the remaining setup steps and is
        // only printed.
        try {
            toolbar.setTitle("");
            title.setText(getResources().getString(R.string.register));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


            // Pressing Done on the hint field runs the same validation as tapping register.
            password_hint.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        register.performClick();
                        return true;
                    }
                    return false;
                }
            });

            authIntentFilter = new IntentFilter(BroadcastAction.Auth.name());
            authIntentFilter.addAction(BroadcastAction.Login.name());
            authIntentFilter.addAction(BroadcastAction.FAILD.name());
            authIntentFilter.addAction(BroadcastAction.GETDATA.name());

            // One activity handles text and focus events for all three password fields, telling
            // them apart by the focused view's id.
            masterPassword.addTextChangedListener(this);
            confirmPassword.addTextChangedListener(this);
            password_hint.addTextChangedListener(this);
            masterPassword.setOnFocusChangeListener(this);
            confirmPassword.setOnFocusChangeListener(this);
            password_hint.setOnFocusChangeListener(this);

            // The controller's toggle runs for either checked state, so the field's visibility
            // follows each tap on the eye box.
            eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PasswordManagerHelper.uiController.togglePasswordVisibility(masterPassword,eye);
                }
            });

            eye_confirmpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PasswordManagerHelper.uiController.togglePasswordVisibility(confirmPassword, eye_confirmpass);
                }
            });

            // Scrolling dismisses a showing tooltip and clears focus from the password fields,
            // unless ignoreScrollUntil, pushed 100 ms ahead on every keystroke, is still in the
            // future; layout scrolls caused by typing therefore leave the tooltip open.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    Log.e("onScroll", "onScroll  time " + ((ignoreScrollUntil < System.currentTimeMillis()) + "  " + ((tooltip == null) ? " null " : ("  is showing  " + tooltip.isShowing()))));
                    if (ignoreScrollUntil < System.currentTimeMillis())
                        if (tooltip != null && tooltip.isShowing()) {
                            Log.w("onScroll", "onScroll  true ");
                            dismissTooltip(false);
                        }
                }
            });

            // The terms string is filled with the literal text EULA and the PRIVACY_POLICY value,
            // and both are linkified with an empty scheme, so tapping one sends startActivity an
            // intent whose data is exactly that text.
            terms_privacy_policy.setText(String.format(getResources().getString(R.string.terms_and_privacy_policy), "EULA", PrefKeys.PRIVACY_POLICY));

            terms_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
            Pattern eula = Pattern.compile("EULA");
            Linkify.addLinks(terms_privacy_policy, eula, "");
            Pattern privacy = Pattern.compile(PrefKeys.PRIVACY_POLICY);
            Linkify.addLinks(terms_privacy_policy, privacy, "");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // Links from the terms text are opened here; other intents with data are ignored.
    @Override
    public void startActivity(Intent intent) {
        // An intent without data, such as the HomeActivity intent from authReceiver, falls through
        // to the normal activity start.
        if (intent != null && intent.getData() != null) {

            String url;
            // A match opens the page in the controller's web view, with the link text as its first
            // argument, and returns without starting an activity.
            if (intent.getData().toString().equals("EULA")) {
                url = "https://www.product.example/eula?signin=0";
                PasswordManagerHelper.uiController.openWebView(intent.getData().toString(), url);
                return;

            } else if (intent.getData().toString().equals(PrefKeys.PRIVACY_POLICY)) {
                url = "https://www.vendor.example/privacy-policy?signin=0";
                PasswordManagerHelper.uiController.openWebView(intent.getData().toString(), url);
                return;
            }
        } else
            super.startActivity(intent);
    }

    /**
     * Checks run in the order email, master password, confirmation, terms checkbox; the first
     * failure moves focus to its field and shows one snackbar. All inputs are trimmed, so a
     * password with surrounding spaces is validated and sent without them.
     */
    @OnClick(R.id.btn_register_now)
    public void validate() {
        String first_name = firstName.getText().toString().trim();
        String last_name = lastName.getText().toString().trim();
        String mail_id = email.getText().toString().trim();
        String master_pass = masterPassword.getText().toString().trim();
        String confirm_pass = confirmPassword.getText().toString().trim();
        String pass_hint = password_hint.getText().toString().trim();

        if (mail_id.isEmpty()) {
            email.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(register, getResources().getString(R.string.enter_email));
            return;
        } else {
            if (!PasswordManagerHelper.uiController.isValidEmail(mail_id)) {
                email.requestFocus();
                PasswordManagerHelper.uiController.showSnackbar(register, getResources().getString(R.string.enter_valid_email));
                return;
            }
        }
        if (master_pass.isEmpty()) {
            masterPassword.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(register, getResources().getString(R.string.enter_master_password));
            return;
        } else if (!validatePassword(mail_id, master_pass)) {
            masterPassword.requestFocus();
            return;
        } else if (confirm_pass.isEmpty() || !confirm_pass.equals(master_pass)) {
            confirmPassword.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(register, getResources().getString(R.string.password_does_not_match));
            return;
        } else if (checkBox.isChecked() == false) {
            // The keyboard is hidden so the checkbox and snackbar are not covered.
            PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
            checkBox.requestFocus();
            PasswordManagerHelper.uiController.showSnackbar(register, getResources().getString(R.string.select_terms_condition));
            return;
        }
        PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
        // The progress bar and register button go with the request; authReceiver re-enables
        // register and hides the bar on any broadcast it receives.
        PasswordManagerHelper.uiController.sendRequest(RequestType.SIGNUP, progressBar, register, mail_id, master_pass, first_name, last_name, pass_hint);
    }

    /**
     * For every action in authIntentFilter the register button and progress bar are restored; only
     * Auth and Login go on to HomeActivity, with flags that start a new task and clear the old
     * one, and finishAffinity closes this screen and the activities below it in the task.
     */
    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            register.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
            if (BroadcastAction.Auth.name().equals(intent.getAction()) || BroadcastAction.Login.name().equals(intent.getAction())) {
                register.setEnabled(true);
                progressBar.setVisibility(View.GONE);

                final Intent i = new Intent(SignUp.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finishAffinity();
            }
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so broadcasts sent while this screen is paused are not
        // received; onPause removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(authReceiver, authIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // An exception from unregistering is caught and printed, so the rest of the pause is
            // not interrupted.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(authReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing with focus false also clears focus from the password fields, so no tooltip
        // stays open while the screen is hidden.
        dismissTooltip(false);
    }

    /**
     * Each change pushes ignoreScrollUntil 100 ms ahead. While the confirm or hint field has focus
     * nothing else happens; otherwise, if a tooltip is showing, the strength bar, status text and
     * the tooltip's checks are refreshed from the current trimmed email and master password.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ignoreScrollUntil = System.currentTimeMillis() + 100;
        View focused = getCurrentFocus();
        if (focused != null && (focused.getId() == R.id.et_confirm_password || focused.getId() == R.id.et_password_hint))
            return;
        else if (tooltip != null && tooltip.isShowing() && tooltipBuilder != null) {
            PasswordManagerHelper.uiController.updatePasswordStrength(this.email.getText().toString().trim(), masterPassword.getText().toString().trim(), password_progress, password_status);
            tooltipBuilder.checkPassword(this.email.getText().toString().trim(), masterPassword.getText().toString().trim());
        }
    }

    /**
     * Required by TextWatcher; no work is done before or after a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs 500 ms after a focus change: if the same view still has focus, the tooltip for its id
     * is shown; otherwise any tooltip is dismissed and focus stays where it now is. Resetting
     * pendingFocusTask marks that no check is waiting.
     */
    public class FocusCheckTask implements Runnable {
        public View view;

        public FocusCheckTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            if (getCurrentFocus() == view) {
                showTooltip(view.getId());
            } else {
                dismissTooltip(true);
            }
            pendingFocusTask = null;
        }
    }

    /**
     * The cast relies on this listener being attached only to the three CustomFontEditText fields
     * in onCreate. Each change closes the tooltip, cancels any pending check and schedules a new
     * one, so only the last of several quick moves counts; for example, moving from master to
     * confirm password fires a lose event and then a gain event, the second cancels the first
     * task, and after 500 ms the confirm tooltip shows if that field still has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.e("onFocusChange", "onFocusChange " + hasFocus);
        CustomFontEditText custom = (CustomFontEditText) v;
        custom.updateClearIcon(custom.getText(), hasFocus);
        dismissTooltip(true);

        // A field that loses focus also has its focus cleared explicitly.
        if (!hasFocus) v.clearFocus();
        if (pendingFocusTask != null) {
            PasswordManagerHelper.uiController.getHandler().removeCallbacks(pendingFocusTask);
        }


        pendingFocusTask = new FocusCheckTask(v);
        PasswordManagerHelper.uiController.getHandler().postDelayed(pendingFocusTask, 500);
    }
}
