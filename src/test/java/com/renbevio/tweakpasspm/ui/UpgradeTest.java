/*
 * Exercises the upgrade flow against a fake Play billing service that is registered in
 * Robolectric's package manager, with the account state written through UserSession.saveConfig
 * before each screen opens. The Before hook installs the store and clears
 * PurchaseManager.instance, and the After hook clears it again, so each test binds a fresh billing
 * connection to its own store. A purchase goes from the upgrade button through
 * ProxyBillingActivity, whose result the test delivers by hand, to a request the app sends to a
 * RecordingService or a VaultService. The tests then check the request lines, the store's owned
 * list, toasts, dialogs and Home's labels.
 */
package com.renbevio.tweakpasspm.ui;

import static app.core.PasswordManagerHelper.uiController;
import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.http;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.core.BroadcastAction;
import app.core.ErrorCodes;
import app.core.ErrorMessages;
import app.core.LocalBroadcast;
import app.core.Prefs;
import app.core.RequestType;
import app.core.UserSession;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;

import core.PurchaseManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vaultservice.VaultService;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * Milliseconds in a day, used to place creation and purchase dates a whole number of days
     * before now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private InAppBillingService store;

    /** The store the app's BillingClient binds to: one product, nothing owned; the app asks for that product. */
    public static InAppBillingService playStore(Application app) {
        // The store offers a single product, premium, priced $4.99; that price is what the upgrade
        // button label is later expected to end with.
        InAppBillingService store = new InAppBillingService(app, "premium", "$4.99");
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        // Registers the service under the Play Store package with an intent filter for
        // InAppBillingService.BIND, then maps that component to the store object, so a bind from
        // BillingClient connects to this in-process store.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(InAppBillingService.BIND));
        shadowOf(app).setComponentNameAndServiceForBindService(name, store);
        // commit writes the product id synchronously, so it is stored before any screen is built.
        Prefs.settings().edit().putString("product_id", "premium").commit();
        return store;
    }

    @Before
    public void installStore() {
        store = playStore(RuntimeEnvironment.getApplication());
        // Cleared so the app opens a new connection to this test's store rather than reusing one
        // bound during an earlier test.
        PurchaseManager.instance = null;
    }

    /** The app keeps one billing connection per process; a test's application and store go with the test. */
    @After
    public void dropConnection() {
        PurchaseManager.instance = null;
    }

    /** The account config as the app stores it after log-in: plan type, validity days, purchase and creation dates. */
    private static void account(String planType, int validityDays, long purchased, long created) throws Exception {
        // Dates go in as /Date(ms)/ strings and the validity days as a string; the trial accounts
        // in these tests pass 0 as the purchase date, and uid is always 7.
        UserSession.saveConfig(RequestType.LOGIN, new JSONObject().put("uid", "7").put("pt", planType)
                .put("pvp", String.valueOf(validityDays)).put("pd", "/Date(" + purchased + ")/").put("ucd", "/Date(" + created + ")/"));
    }

    /** Opens Home and taps its upgrade button, as a trial user reaches the upgrade screen. */
    private static UpgradeFeature openUpgrade() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.upgrade_premium);
        // Checks that the intent Home started targets UpgradeFeature, then builds UpgradeFeature
        // from that same intent so any extras Home put into it arrive.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UpgradeFeature.class.getName(), next.getComponent().getClassName());
        UpgradeFeature upgrade = Robolectric.buildActivity(UpgradeFeature.class, next).setup().get();
        // Waits until the store's price has reached the button label, so callers start only once
        // the product details are in.
        waitFor(() -> upgrade.btn_upgrade.getText().toString().endsWith("$4.99"));
        return upgrade;
    }

    private static String dialogText() {
        // Idles the looper first so a dialog posted by the last action is on screen; returns null
        // when there is no dialog or the latest one is not showing, otherwise the text of its
        // standard message view.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void trialStateFollowsTheStoredPlan() throws Exception {
        long now = System.currentTimeMillis();
        // A plan type 1 account created 10 days ago on 30 validity days leaves 30 - 10 = 20 days,
        // the number formatted into trialremains.
        account("1", 30, 0, now - 10 * DAY);
        UpgradeFeature upgrade = openUpgrade();
        assertEquals(upgrade.getString(R.string.trialremains, 20), upgrade.trialreminder.getText().toString());

        // Created 31 days ago is past the 30 days, so the reminder must say the trial has expired.
        account("1", 30, 0, now - 31 * DAY);
        // Built directly rather than through Home; the new config was saved before setup, so this
        // activity starts from it.
        upgrade = Robolectric.buildActivity(UpgradeFeature.class).setup().get();
        assertEquals(upgrade.getString(R.string.trialexpired), upgrade.trialreminder.getText().toString());

        // Plan type 2 with a purchase 31 days ago and 30 validity days is an expired paid plan, so
        // the subscription message is expected, not the trial one.
        account("2", 30, now - 31 * DAY, now - 60 * DAY);
        upgrade = Robolectric.buildActivity(UpgradeFeature.class).setup().get();
        assertEquals(upgrade.getString(R.string.subscription_expired), upgrade.trialreminder.getText().toString());
    }

    @Test
    public void priceLabelComesFromTheStoresProduct() throws Exception {
        account("1", 30, 0, System.currentTimeMillis());
        UpgradeFeature upgrade = openUpgrade();
        // The expected label is the upgradetopremium string, then " for ", then the store's price.
        assertEquals(upgrade.getString(R.string.upgradetopremium) + " for $4.99", upgrade.btn_upgrade.getText().toString());
    }

    @Test
    public void completedPurchaseSendsItsTokenAndARefusalShowsNoSuccess() throws Exception {
        account("1", 30, 0, System.currentTimeMillis());
        try (RecordingService service = new RecordingService(500)) {
            UpgradeFeature upgrade = openUpgrade();
            click(upgrade.btn_upgrade);
            // The click starts the billing flow rather than a service request: the test waits for
            // the ProxyBillingActivity intent and checks that nothing has been sent yet.
            waitFor(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
            Intent flow = shadowOf(upgrade).getNextStartedActivity();
            assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
            assertTrue(service.requests.isEmpty());

            // The proxy is built from the flow intent, and store.buy's result is handed to it as
            // the activity result for the request code it used to launch the store's intent
            // sender, which completes the purchase as the store would.
            ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup().get();
            Intent bought = store.buy();
            shadowOf(proxy).callOnActivityResult(shadowOf(proxy).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, bought);
            // Waits for the app to send the purchase and re-enable the button before checking
            // anything.
            waitFor(() -> !service.requests.isEmpty() && upgrade.btn_upgrade.isEnabled());
            assertEquals(1, service.requests.size());
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/UpgradeAppUser "));
            // The request carries the token of the purchase the store now owns, and the store has
            // that purchase marked acknowledged.
            assertTrue(service.requests.get(0).contains(store.owned.get(0).getString("purchaseToken")));
            assertTrue(store.owned.get(0).getBoolean("acknowledged"));
            assertEquals(View.GONE, upgrade.progressBar.getVisibility());
            // No dialog is showing, and the stored user type is still 1, the plan type this
            // account was saved with.
            assertNull(dialogText());
            assertEquals("1", Prefs.getUserType());
        }
    }

    @Test
    public void buyingWhatTheStoreAlreadyOwnsSendsThatPurchaseAndShowsTheServicesRefusal() throws Exception {
        // The store already owns the product before the upgrade screen opens.
        store.buy();
        try (VaultService service = VaultService.start(0)) {
            UILApplication.getInstance().getDefaultPrefs().edit().putString("service_url", service.url()).commit();
            // Signs an account up and logs it in against this service, then saves the cConf object
            // from the login reply as the app does after log-in.
            http(service.url() + "/SignUp", null, uiController.buildRequestPayload(RequestType.SIGNUP, new String[]{"ann@example.com", "abc12345", "Ann", "Lee", "pet"}));
            UserSession.saveConfig(RequestType.LOGIN, new JSONObject(http(service.url() + "/Login", null,
                    uiController.buildLoginRequest("ann@example.com", "abc12345", true))).getJSONObject("cConf"));
            UpgradeFeature upgrade = openUpgrade();
            // Toasts raised while the screen opened are cleared so the wait below only matches the
            // one the click causes.
            ShadowToast.reset();
            click(upgrade.btn_upgrade);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The service's refusal must appear as the PURCHASE_NOT_VERIFIED message; the owned
            // purchase is acknowledged anyway, and no billing flow activity is started.
            assertEquals(ErrorMessages.MESSAGES.get(ErrorCodes.PURCHASE_NOT_VERIFIED), ShadowToast.getTextOfLatestToast());
            assertTrue(store.owned.get(0).getBoolean("acknowledged"));
            assertNull(shadowOf(upgrade).getNextStartedActivity());
        }
    }

    @Test
    public void restoreSendsTheOwnedPurchaseOrSaysNoneFound() throws Exception {
        account("1", 30, 0, System.currentTimeMillis());
        try (RecordingService service = new RecordingService(500)) {
            UpgradeFeature upgrade = openUpgrade();
            // With nothing owned, this menu item must show notfoundpurchase in a dialog and send
            // no request.
            shadowOf(upgrade).clickMenuItem(R.id.upgradetopremium_);
            assertEquals(upgrade.getString(R.string.notfoundpurchase), dialogText());
            assertTrue(service.requests.isEmpty());

            // Once the store owns a purchase, the same menu item must send that purchase's token.
            store.buy();
            shadowOf(upgrade).clickMenuItem(R.id.upgradetopremium_);
            waitFor(() -> !service.requests.isEmpty());
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/UpgradeAppUser "));
            assertTrue(service.requests.get(0).contains(store.owned.get(0).getString("purchaseToken")));
        }
    }

    @Test
    public void homeRestoresAnOwnedPurchaseSilentlyAndRefreshesOnceUpgraded() throws Exception {
        account("1", 30, 0, System.currentTimeMillis());
        store.buy();
        try (RecordingService service = new RecordingService(500)) {
            // Opening Home alone must send the owned purchase; the label stays trial_user because
            // the saved config still has plan type 1.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> !service.requests.isEmpty());
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/UpgradeAppUser "));
            assertTrue(service.requests.get(0).contains(store.owned.get(0).getString("purchaseToken")));
            assertEquals(home.getString(R.string.trial_user), home.UserType.getText().toString());

            // Switches the config to plan type 2 for 365 days, then sends PURCHASESTATUS; idling
            // lets any work the broadcast posted run before the labels are read.
            account("2", 365, System.currentTimeMillis(), System.currentTimeMillis());
            LocalBroadcast.getInstance(home).sendBroadcast(new Intent(BroadcastAction.PURCHASESTATUS.name()));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(home.getString(R.string.registered_version), home.UserType.getText().toString());
            assertEquals(View.GONE, home.upgrade_premium.getVisibility());
            // Still exactly one upgrade request, so the refresh must not send the purchase again.
            assertEquals(1, service.requests.stream().filter(r -> r.startsWith("/UpgradeAppUser ")).count());
        }
    }
}
