/*
 * Runs the settings screen, which hosts a framework PreferenceFragment filled from R.xml.settings.
 * onCreate sets up the toolbar and records the static instance, the fragment manager, the keyguard
 * service and the saved state. onResume calls refreshSettingsFragment, which either puts in a new
 * SettingsFragment or rebinds the existing one. bindPreferences sets titles, summaries and
 * listeners on preferences looked up by key. Several listeners return false and change stored
 * state through Prefs instead, then call instance.refreshSettingsFragment so the screen shows the
 * new values.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.AuthCallback;
import app.core.AutoFillCallback;
import app.core.PasswordManagerHelper;
import app.core.Prefs;

import android.animation.Animator;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UIHelper.NumberPickerPreference;
import com.renbevio.tweakpasspm.fragment.About;

public class Settings extends BaseActivity {

    /**
     * Static reference set in onCreate; the fragment's listeners use it to reach
     * refreshSettingsFragment.
     */
    public static Settings instance;
    public static KeyguardManager keyguardManager;
    /**
     * Null on a first launch and non-null after a recreation; this decides whether
     * refreshSettingsFragment replaces the fragment or rebinds it.
     */
    public Bundle savedState;
    public static FragmentManager fragmentManager;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.preference_activity_custom;
    }

    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Runs on every view creation of the fragment and on each rebind; every key looked up must
         * exist in R.xml.settings.
         */
        public void bindPreferences(){
            Preference editAccountPref = findPreference("account_setting");
            editAccountPref.setTitle(getString(R.string.myaccount, Prefs.getAccountName()));
            editAccountPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), AccountSettings.class));
                    return false;
                }
            });
            Preference yourPlanPref = findPreference("your_plan");
            // A plan type of "1" gives the trial title and an upgrade summary, and makes the row
            // open UpgradeFeature. Any other value, such as "2", gets the registered title and no
            // click action.
            yourPlanPref.setTitle(getString(R.string.yourplan,
                    getString(Prefs.getPlanType().equals("1") ? R.string.trial_user : R.string.registered_version)));

            yourPlanPref.setSummary(Prefs.getPlanType().equals("1") ? "Update to premium" : "Enjoy TweakPass Full Version");

            if (Prefs.getPlanType().equals("1")) {
                yourPlanPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        ((Settings) getActivity()).openActivity(UpgradeFeature.class);
                        return false;
                    }
                });
            }
            Preference fpPref = findPreference("fingure_auth");
            try {
                // The fingerprint row is disabled when there is no manager or no fingerprint
                // hardware.
                if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                    fpPref.setEnabled(false);
                }
                if (null != fpPref) {
                    fpPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                        @Override
                        public boolean onPreferenceChange(Preference preference, Object newValue) {
                            try {
                                // With no enrolled fingerprints it shows a toast and rebuilds the
                                // screen; returning false keeps the switch where it was.
                                if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                                    PasswordManagerHelper.uiController.showToast(getActivity().getString(R.string.register_fingerprint));
                                    instance.refreshSettingsFragment();
                                    return false;
                                }
                                // Turning the switch on starts fingerprint authentication and
                                // refreshes on success. Turning it off writes false to Prefs and
                                // refreshes. Either way this listener returns false, so the
                                // preference framework never stores newValue itself.
                                if (Boolean.valueOf(newValue.toString())) {
                                    PasswordManagerHelper.uiController.authenticateWithFingerprint(getActivity(), fingerprintManager, false, false, true, new AuthCallback() {
                                        @Override
                                        public void onSuccess() {
                                            instance.refreshSettingsFragment();
                                        }

                                        @Override
                                        public void onError(String error) {

                                        }
                                    });
                                } else {
                                    Prefs.setFingerprintEnabled(false);
                                    instance.refreshSettingsFragment();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return false;
                        }
                    });
                }

                // Always returning true lets the chosen max_pin value be stored unchanged.
                NumberPickerPreference numberPickerPreference = (NumberPickerPreference) findPreference("max_pin");
                numberPickerPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        return true;
                    }
                });

                PreferenceCategory autoFillCategory = (PreferenceCategory) findPreference("category_auto_fill");
                Preference autoStartPref = findPreference("auto_start");

                // The auto_start row is kept only on devices that isAggressiveBatteryOem reports;
                // elsewhere it is removed from the auto-fill category.
                if (null != autoStartPref && !PasswordManagerHelper.uiController.isAggressiveBatteryOem()) {
                    autoFillCategory.removePreference(autoStartPref);
                }
                if(null != autoStartPref) {
                    autoStartPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            PasswordManagerHelper.uiController.openAutostartSettings(getActivity());
                            return false;
                        }
                    });
                }
                SwitchPreference autofillPreference = (SwitchPreference) findPreference("auto_fill");
                // The switch shows the opposite of shouldWarnOffline. Its listener returns false,
                // so a tap never flips it directly: it either opens the autofill intent with
                // request code 1111 or shows the AutoFillCallback dialog.
                autofillPreference.setChecked(!PasswordManagerHelper.uiController.shouldWarnOffline(getActivity()));
                autofillPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        try {
                            if (!PasswordManagerHelper.uiController.shouldWarnOffline(getActivity())) {

                                try {
                                    startActivityForResult(PasswordManagerHelper.uiController.createAutofillIntent(), 1111);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PasswordManagerHelper.uiController.showFragmentDialog(new AutoFillCallback());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                // Unlike the other switches this one returns true, so its new value is stored. The
                // flag is also written to Prefs and applied to the activity right away.
                SwitchPreference screenshotPref = (SwitchPreference) findPreference("allow_screenshots");
                screenshotPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        Prefs.setAllowScreenshots(Boolean.valueOf(newValue.toString()));
                        ((Settings) getActivity()).applySecureFlag();
                        return true;
                    }
                });
                Preference aboutPref = findPreference("about");
                aboutPref.setTitle(getString(R.string.aboutappname, getString(R.string.app_name)));
                aboutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        ((Settings) getActivity()).showAboutDialog();
                        return true;
                    }
                });
                Preference feedbackPref = findPreference("feedback");
                feedbackPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        ((Settings) getActivity()).openFeedbackScreen();
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only loads the preference tree here; listeners are attached later in onViewCreated,
            // once the fragment's view exists.
            addPreferencesFromResource(R.xml.settings);

        }

        @Override
        public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            bindPreferences();
        }

    }

    public final void showAboutDialog() {
        About dialog = new About();
        dialog.show(getSupportFragmentManager(), About.class.getSimpleName());
    }

    public final void openFeedbackScreen() {
        openActivity(Feedback.class);
    }

    /**
     * Uses the framework getFragmentManager because SettingsFragment is a framework
     * PreferenceFragment, not the support manager held in fragmentManager. On a first launch every
     * call puts in a new fragment, which rebinds through onViewCreated. After a recreation it
     * rebinds the fragment already in content_frame and does nothing if none is found.
     */
    public void refreshSettingsFragment() {
        try {
            if (savedState == null) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, new SettingsFragment())
                        .commit();
            } else {
                SettingsFragment settingsFragment = (SettingsFragment)
                        getFragmentManager().findFragmentById(R.id.content_frame);
                if (settingsFragment != null) {
                    settingsFragment.bindPreferences();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.settings));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        fragmentManager = getSupportFragmentManager();
        savedState = savedInstanceState;
        // Set before the fragment can bind, since its listeners call
        // instance.refreshSettingsFragment.
        instance = this;
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

    } catch (Resources.NotFoundException e) {
        e.printStackTrace();
    }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes changes made in screens opened from here, such as
        // AccountSettings, show when the user returns.
        refreshSettingsFragment();
    }
}
