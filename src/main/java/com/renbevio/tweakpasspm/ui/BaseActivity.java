/*
 * Base screen for the app's activities. A subclass supplies its layout id and says whether the
 * toolbar home item navigates back; onCreate inflates that layout, binds views, registers the
 * activity as current with the application and colours the system bars and the recents entry. The
 * static fingerprintManager is filled in onCreate and read in onResume. onResume starts
 * FingerprintActivity when the fingerprint lock preference is on and the last active time in Prefs
 * is more than 500 ms old. onPause and onBackPressed stamp that time, and so does onCreate when no
 * session is active; those stamps drive the re-lock check.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ActivityNavigator;
import app.core.PasswordManagerHelper;
import app.core.PermissionHelper;
import app.core.Prefs;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every subclass instance. It is assigned only when fingerprint
     * support is reported; otherwise it keeps whatever an earlier onCreate left, or null, and a
     * null value makes onResume skip the lock.
     */
    public static FingerprintManager fingerprintManager;


    /**
     * When this returns false, onOptionsItemSelected returns false for every item, the home item
     * included.
     */
    public abstract boolean isHomeButtonEnabled();

    /**
     * Returning 0 makes onCreate skip setContentView, but ButterKnife.bind still runs.
     */
    public abstract int getLayoutId();

    /**
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays. This runs on each
     * resume that does not start the lock screen, so a changed preference applies the next time
     * the screen is shown.
     */
    public void applySecureFlag() {
        if (!Prefs.isScreenCaptureAllowed()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void openActivity(Class<? extends BaseActivity> destinationActivity) {

        Intent intent = new Intent(this, destinationActivity);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {

        // Steps run before leaving so the next screen sees a fresh timestamp. Lock suppression is
        // cleared, the keyboard for the focused view is hidden and the last active time is set to
        // now.
        PasswordManagerHelper.instance.setLockSuppressed(false);
        PasswordManagerHelper.instance.hideKeyboard(this.getCurrentFocus());
        Prefs.setLastActiveTime(System.currentTimeMillis());
        // A null intent means no parent activity is declared, so the screen just finishes.
        // Otherwise it navigates up to the parent within the same task.
        Intent intent = ActivityNavigator.getParentActivityIntent(this);
        if (intent == null) {
            finish();
        } else {
            ActivityNavigator.navigateUpFromSameTask(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, so the subclass's onCreate
        // continues after super.onCreate returns.
        try {
            PasswordManagerHelper.instance.setLockSuppressed(false);
            UILApplication.getInstance().setCurrentActivity(this);

            if (getLayoutId() != 0) setContentView(getLayoutId());
            // Binding has to follow setContentView so that the bound ids resolve against the
            // inflated layout.
            ButterKnife.bind(this);

            // While a session is active the earlier timestamp is kept, so opening a new screen
            // does not reset the inactivity measure used by onResume.
            if (!Prefs.hasActiveSession())
                Prefs.setLastActiveTime(System.currentTimeMillis());

            Prefs.setPendingLock(false);
            Window window = this.getWindow();
            // Drawing system bar backgrounds is what lets setStatusBarColor below take effect.
            // Clearing translucent status keeps the status bar from being overlaid.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (PasswordManagerHelper.instance.isFingerprintSupported())
                fingerprintManager = PasswordManagerHelper.instance.getFingerprintManager();

            // The bar colours and the task description are applied only behind this SDK check.
            if (PasswordManagerHelper.instance.isSdkSupported()) {
                window.setStatusBarColor(PermissionHelper.getColor(this, R.color.colorPrimaryDark));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                // The recents entry shows the app name, the launcher icon and the primary colour.
                ActivityManager.TaskDescription taskDesc =
                        new ActivityManager.TaskDescription(getString(R.string.app_name), icon, getResources().getColor(R.color.colorPrimary));
                setTaskDescription(taskDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home key sends the whole task to the background and consumes the event, so the
        // activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Bails out before looking at the item, so a subclass returning false never navigates back
        // from the toolbar.
        if (!this.isHomeButtonEnabled()) return false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume compares against this stamp. For example, pause at t=10,000 and resume at
        // 10,300: 10,500 < 10,300 is false, so no lock. Resume at 10,600 and the lock starts.
        Prefs.setLastActiveTime(System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning after more than 500 ms asks for the fingerprint again, except on the login screens
        if (Prefs.isFingerprintLockEnabled() && fingerprintManager != null &&
                fingerprintManager.isHardwareDetected() &&
                Prefs.getLastActiveTime() + 500 < System.currentTimeMillis()
                && !(this instanceof Login)
                && !(this instanceof SignUp)
                && !(this instanceof ForgotPassword)) {
            // FingerprintActivity extends AppCompatActivity, not BaseActivity, so its own resume
            // does not repeat this check. In this branch the current activity and the secure flag
            // are left as they were.
            Intent i = new Intent(this, FingerprintActivity.class);
            startActivity(i);
        } else {

            // Reached when no lock is needed; registering the activity again keeps the
            // application's current activity accurate after returning from another screen.
            UILApplication.getInstance().setCurrentActivity(this);
            applySecureFlag();
        }
    }
}
