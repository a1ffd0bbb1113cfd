/*
 * Checks the account settings screen for a trial account reached from the settings list. It
 * verifies the shown account type, email and dates, then each action: change password opens
 * WebViewActivity, upgrade opens UpgradeFeature, and destroy session sends a logout request.
 * Finally it checks that the destroyed screen no longer reacts to a GETDATA broadcast.
 */
package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.core.BroadcastAction;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void trialAccountShowsItsConfigAndEachActionGoesItsWay() throws Exception {
        SettingsTest.signIn("1");
        Settings.SettingsFragment fragment = SettingsTest.open();
        SettingsTest.tap(fragment, "account_setting");
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        // The screen is built from the intent the settings tap started, so it gets the same
        // extras.
        ActivityController<AccountSettings> controller = Robolectric.buildActivity(AccountSettings.class, intent).setup();
        AccountSettings account = controller.get();
        assertEquals(account.getString(R.string.trial_user), account.txt_accounttype.getText().toString());
        assertEquals("user@example.com", account.et_email.getText().toString());
        assertEquals(account.getString(R.string.register_date), account.txt_upgrdate_title.getText().toString());
        // formatExpiryDate(true) fills the field under the register date title, and
        // formatExpiryDate(false) fills the expiration field.
        assertEquals(PasswordManagerHelper.uiController.formatExpiryDate(true), account.txt_upgrde_date.getText().toString());
        assertEquals(PasswordManagerHelper.uiController.formatExpiryDate(false), account.txt_expiration_date.getText().toString());
        assertEquals(View.VISIBLE, account.btn_upgrade.getVisibility());

        click(account.changePassword);
        // Change password's start is recorded on the application, while upgrade's start is read
        // from the activity's own record.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PrefKeys.CHANGE_PASSWORD_URL, web.getStringExtra("url"));

        click(account.btn_upgrade);
        assertEquals(UpgradeFeature.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        try (RecordingService service = new RecordingService(500)) {
            click(account.destroySession);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The wait needs both the single recorded request and the hidden progress bar, so the
            // reply has been handled before the path is checked.
            waitFor(() -> service.requests.size() == 1 && account.progressBar.getVisibility() == View.GONE);
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/Logout "));
        }
        // Once closed, the screen no longer answers broadcasts.
        controller.pause().stop().destroy();
        // The bar is made visible by hand, so a GETDATA broadcast that was still handled and hid
        // it would fail the check below.
        account.progressBar.setVisibility(View.VISIBLE);
        LocalBroadcast.getInstance(account).sendBroadcast(new Intent(BroadcastAction.GETDATA.name()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, account.progressBar.getVisibility());
    }
}
