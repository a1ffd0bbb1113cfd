/*
 * Floating credential picker shown over another app or a browser page. onCreate builds an adapter
 * over the shared sites list, createAndAttachView inflates and wires the views, and onReceiveData
 * with request code 0 stores the target package, URL and flags, then loads matching sites. Picking
 * a site goes through onSiteSelected, which may first ask for a password or fingerprint. The
 * resulting action either copies the username or password, or, when isFillable, hides the window
 * and fills through PMAccessibilityService. Every panel switch goes through showLayout, and every
 * window operation addresses window id 0.
 */
package com.renbevio.tweakpasspm.MyNewFillCode;

import app.core.AnimUtils;
import app.core.AuthCallback;
import app.core.AutofillAdapter;
import app.core.BitFlags;
import app.core.CrashHandler;
import app.core.DomainUtils;
import app.core.FloatingWindow;
import app.core.FormItemListener;
import app.core.PasswordManagerHelper;
import app.core.PasswordVerifier;
import app.core.Prefs;
import app.core.SiteMatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.Login;
import com.renbevio.tweakpasspm.ui.Vault1_Form;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * Serves as its own item listener for the adapter, key listener for the password field and check
 * listener for the delay box.
 */
public class PMWindow extends StandOutWindow implements FormItemListener, View.OnKeyListener, CompoundButton.OnCheckedChangeListener {
    public final String tag = getClass().getSimpleName();
    public ViewGroup[] viewGroup;
    public TextView btn_submit, finger_print_msg;
    public ImageButton add_site, close_window;
    public Button login_button, un_copy, pass_copy;
    public EditText password;
    public ListView listView;
    public LinearLayout loginin_layout;
    public CheckBox ask_for_delay;
    public Spinner delay_spinner;
    public boolean delayEnabled = true;
    public AutofillAdapter listAdapter;
    public String packageName;
    public String siteId;
    /**
     * Shared with listAdapter, which is built over this same list in onCreate; reloadSites changes
     * it in place, so positions from item clicks index straight into it.
     */
    public List<SitesHelper> sites = new ArrayList<>();
    /**
     * Copied from the incoming bundle; isBrowser makes the URL rather than the package the lookup
     * key, and isFillable chooses between filling and showing the copy buttons.
     */
    public boolean isFillable, isBrowser;
    /**
     * Set only by onSiteSelected after its empty-credential check, and read by performAction,
     * which does nothing while it is null.
     */
    public SitesHelper selectedSite;
    public String siteUrl;

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data,
                  Class<? extends StandOutWindow> fromCls, int fromId) {
        super.onReceiveData(id, requestCode, data, fromCls, fromId);
        // Only request code 0 is handled here; other codes get just the superclass handling.
        if (requestCode == 0) {
            try {
                // Stops when getWindow(id) gives null, before any field is touched.
                if (StandOutWindow.getWindow(id) == null)
                    return;
                // A null bundle leaves the previous target fields and the current panel unchanged.
                if (data != null) {
                    // Absent keys give null strings and false flags, per Bundle defaults; a null
                    // or empty pkg later makes reloadSites skip the lookup.
                    packageName = data.getString("pkg");
                    siteId = data.getString("id");
                    siteUrl = data.getString("url");
                    isBrowser = data.getBoolean("isBrowser");
                    isFillable = data.getBoolean("isFillable");
                    // Logged-out users see only the not-logged-in panel with the add button
                    // hidden; sites are loaded only when logged in.
                    if (!Prefs.isLoggedIn()) {
                        add_site.setVisibility(View.GONE);
                        showLayout(R.id.not_logged_in);
                    } else {
                        reloadSites();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick
    public void addSite(View view) {
        try {
            // The window is closed first, so an exception further down still leaves it closed
            // without the form opening.
            hideWindow();
            Intent intent = new Intent(this, Vault1_Form.class);
            String appName = "";
            String url = "";
            if (isBrowser) {
                appName = DomainUtils.getSiteName(siteUrl);
                String[] parts = siteUrl.split("\\?");
                if (parts != null)
                    url = parts[0];
            } else {
                // For apps, both the label and an app-style URL are derived from the package name.
                appName = PasswordManagerHelper.uiController.getAppLabel(packageName);
                url = SiteMatcher.toAppUrl(packageName);
            }

            intent.putExtra("nm", appName);
            intent.putExtra("fu", url);

            // NEW_TASK is needed because the activity is started from this service rather than
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void authPassword(View view) {
        try {
            // The field is cleared at once, whatever the outcome, so the typed text does not stay
            // on screen.
            String enteredPass = password.getText().toString().trim();
            password.setText("");
            if (PasswordVerifier.verify(enteredPass)) {
                // On success, the delay checkbox and spinner choice are saved, and the flow then
                // continues exactly as for an unprotected site in onSiteSelected.
                PasswordManagerHelper.uiController.saveCheckboxSelection(ask_for_delay, delay_spinner);
                if (!isFillable)
                    showLayout(R.id.layout_copy_un_ps);
                else {
                    hideWindow();
                    performAction("fill");
                }
            } else {
                // A wrong entry shakes the field and clears it again when the animation ends.
                AnimUtils.shake(password, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        password.setText("");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int pos, int viewId) {
        // Short and long clicks behave the same; pos indexes sites, the same list the adapter
        // displays.
        onSiteSelected(sites.get(pos));
    }

    @OnClick
    public void closeWindow(View v) {
        hideWindow();
    }

    @OnClick
    public void copyPassword(View view) {
        performAction("copy_pass");
    }

    @OnClick
    public void copyUserName(View view) {
        performAction("copy_un");
    }

    @Override
    public void onItemLongClick(int pos, int viewId) {
        onSiteSelected(sites.get(pos));
    }

    public final void reloadSites() {
        // The list is emptied before the lookup, so results never pile up across calls.
        sites.clear();
        // With an empty packageName, nothing is looked up and no panel is switched, but the
        // adapter still refreshes to show the empty list; browser mode needs a package name too.
        if (!TextUtils.isEmpty(packageName)) {
            // Browser targets are matched by URL and apps by package name, with the results added
            // into sites.
            SiteMatcher.findSites(sites, isBrowser ? siteUrl : packageName, isBrowser);
            showLayout(sites.size() > 0 ? R.id.data_list_layout : R.id.no_data_found);
        }
        listAdapter.notifyDataSetChanged();


    }

    public final void hideWindow() {
        FloatingWindow window = StandOutWindow.getWindow(0);
        if (window != null)
            unfocus(window);

        StandOutWindow.close(this, PMWindow.class, 0);
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        try {
            // The layout is inflated from the application wrapped in AppTheme rather than from
            // this service context, so the layout picks up the app theme.
            Context context = new ContextThemeWrapper(UILApplication.getInstance(), R.style.AppTheme);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.accessibility_fill_floatwindow, frame, true);
            // Binding must come first, because the view fields used below are otherwise still
            // null; any exception is only printed and leaves the listeners unwired.
            ButterKnife.bind(this, v);

            listView.setAdapter(listAdapter);
            // The spinner starts at the saved delay index.
            PasswordManagerHelper.uiController.setupSpinner(null, delay_spinner, Prefs.getDelayIndex(), 5);
            ask_for_delay.setOnCheckedChangeListener(this);
            // Enter in the password field is routed through onKey to the submit button.
            password.setOnKeyListener(this);


        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("createAndAttachView", "createAndAttachView called");
    }

    public final void performAction(String action) {
        // Nothing happens without a selected site, or for an action string other than the three
        // cases.
        if (selectedSite != null) {
            switch (action) {
                case "copy_pass":
                    // The boolean picks the password (true) or the username (false).
                    PasswordManagerHelper.uiController.copyCredential(selectedSite, true);
                    break;
                case "copy_un":
                    PasswordManagerHelper.uiController.copyCredential(selectedSite, false);
                    break;
                case "fill":
                    // Every caller that requests "fill" hides the window first.
                    PMAccessibilityService.fill(selectedSite);
                    break;
            }

        }
    }

    public final void onSiteSelected(SitesHelper site) {
        // A site with neither a username nor a password only shows a toast and leaves selectedSite
        // as it was.
        if (TextUtils.isEmpty(site.getUn()) && TextUtils.isEmpty(site.getPw())) {
            PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.no_provided_un_pass));
            return;
        }
        selectedSite = site;
        // Authentication is asked for only when getRpp() is 1 and isAccessExpired() returns true;
        // otherwise the action runs straight away.
        if (site.getRpp() == 1 && PasswordManagerHelper.uiController.isAccessExpired()) {
            // When fingerprint is enabled it replaces the password panel, and its result arrives
            // in fingerprintCallback.
            if (Prefs.isFingerprintEnabled()) {
                finger_print_msg.setText(R.string.fingerprint_message);
                showLayout(R.id.fingerprint_layout);
                PasswordManagerHelper.uiController.authenticateWithFingerprint(this, PasswordManagerHelper.uiController.getFingerprintManager(), false, false, false, fingerprintCallback);
            } else {
                password.setText("");
                showLayout(R.id.ask_pass_layout);
                // The password panel opens empty, with the delay controls restored from their
                // saved state.
                PasswordManagerHelper.uiController.restoreSpinnerState(ask_for_delay, delay_spinner);
            }
        } else {
            Log.e("isFillable", "isFillable  " + isFillable);
            if (!isFillable)
                showLayout(R.id.layout_copy_un_ps);
            else {
                hideWindow();
                performAction("fill");

            }
        }
    }

    @Override
    public int getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    public void showLayout(int id) {
        // Window flags change only if window 0 exists, but the panel switch below runs either way.
        FloatingWindow window = StandOutWindow.getWindow(0);
        if (window != null) {
            // the password form needs input focus, the other layouts do not
            if (R.id.ask_pass_layout == id) {
                window.clearFlag(BitFlags.FLAG_12);
                focus(0);
            } else {
                unfocus(window);
                window.addFlag(BitFlags.FLAG_12);
            }
        }

        // Only the group whose id matches becomes visible; an id that matches no group hides them
        // all.
        for (ViewGroup vg : viewGroup) {
            if (vg.getId() == id) {
                vg.setVisibility(View.VISIBLE);
            } else {
                vg.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }


    @OnClick
    public void login(View view) {
        hideWindow();
        Intent intent = new Intent(this, Login.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed when starting from a service, and forFill is passed along for Login
        // to read.
        intent.putExtra("forFill", true);
        startActivity(intent);


    }

    @Override
    public int getFlags(int id) {
        // FLAG_12 is set from the start; showLayout clears it only for the password panel and sets
        // it again for every other panel.
        return super.getFlags(id)
                | BitFlags.FLAG_5
                | BitFlags.FLAG_13
                | BitFlags.FLAG_12
                ;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking disables the delay spinner and dims it to half opacity; checking restores
        // both.
        delay_spinner.setEnabled(isChecked);
        delay_spinner.setAlpha(isChecked ? 1.0f : 0.5f);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler becomes the default for every thread in the process, not just for this
        // window.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, getClass()));
        // The adapter must exist before createAndAttachView sets it on the list and before
        // reloadSites refreshes it.
        listAdapter = new AutofillAdapter(this, sites, this);
    }


    public AuthCallback fingerprintCallback = new AuthCallback() {
        @Override
        public void onSuccess() {
            // As the password path: the copy buttons, or hide the window and run the fill action.
            if (!isFillable) {
                showLayout(R.id.layout_copy_un_ps);
                return;
            }
            hideWindow();
            performAction("fill");
        }

        @Override
        public void onFailure(String message) {
            Log.w(tag, "FingerPrint Failed");
            finger_print_msg.setText(getResources().getString(R.string.try_again));
            PasswordManagerHelper.uiController.authenticateWithFingerprint(PMWindow.this, PasswordManagerHelper.uiController.getFingerprintManager(), false, false,
                    false, PMWindow.this.fingerprintCallback);
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is consumed and turned into a submit click; key-up and all
        // other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            btn_submit.performClick();
            return true;
        }
        return false;
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getParams(int id, FloatingWindow window) {
        // The window sizes itself to its content and is placed at 0,0.
        return new StandOutWindow.StandOutLayoutParams(id, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }
}
