/*
 * Runs the premium-upgrade screen: it shows trial or subscription status, starts a purchase
 * through PurchaseManager, and sends purchase tokens to the server upgrade request.
 * PurchaseManager calls back into this activity as its listener for price, progress and
 * billing-flow launch. A local broadcast receiver re-enables the button and can show the result
 * dialog. The upgradeRequested flag is set only by the upgrade button or the restore menu item,
 * and it decides whether a progress callback actually sends the upgrade request.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.BroadcastAction;
import app.core.LocalBroadcast;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import core.PurchaseManager;
import core.BillingHelper;
import app.core.RequestType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

import java.util.List;

public class UpgradeFeature extends BaseActivity implements PurchaseManager.Listener {
    @BindView(R.id.btn_upgrade)
    public Button btn_upgrade;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.trialreminder)
    public TextView trialreminder;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    /**
     * Singleton obtained in onCreate; it is null before then, so the callbacks, clicks and menu
     * handling below all rely on onCreate having run first.
     */
    public PurchaseManager purchaseManager;

    /**
     * Starts false and is never reset here, so progress messages reach the server only after the
     * user has clicked upgrade or restore at least once.
     */
    public boolean upgradeRequested;

    /**
     * Static entry point that only forwards to the instance method, used by the receiver below.
     */
    public static void showPurchaseResult(UpgradeFeature features, boolean completed) {

        features.showResultDialog(completed);
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade_feature;
    }

    /**
     * true picks the success text and false the already-purchased text; in both cases the OK
     * button finishes the activity, so either outcome closes the screen.
     */
    public final void showResultDialog(boolean completed) {
        PasswordManagerHelper.uiController.showAlertDialog(-1, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UpgradeFeature.this.finish();
            }
        }, null, null, null, completed ? (getString(R.string.purchasesuccessfull)) : getString(R.string.alreadypuchasemesg), getString(R.string.ok), null);

    }
    /**
     * Registered in onCreate for three actions. Every one of them restores the button and hides
     * the progress bar, but only PURCHASESTATUS leads to the success dialog.
     */
    public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w("Upgrade Feature", "onReceive called intent action is " + intent.getAction());
            btn_upgrade.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            if (BroadcastAction.PURCHASESTATUS.name().equals(intent.getAction())) {
                showPurchaseResult(UpgradeFeature.this, true);
            }
        }
    };

    @Override
    public void onProgress(String message) {
        showUpgradeProgress(message);
    }

    @Override
    public void onPriceLoaded(String s) {
        // The label is rebuilt from purchaseManager.getPrice() rather than from the callback
        // argument, as the upgrade text plus " for " plus the price.
        btn_upgrade.setText(getString(R.string.upgradetopremium) + " for " + purchaseManager.getPrice());
    }

    @Override
    public void onBillingResult(BillingHelper billingHelper, com.android.billingclient.api.BillingFlowParams ps) {
        try {
            // The returned result reports whether the billing flow launched, with this activity as
            // its host, and not the final purchase outcome.
            com.android.billingclient.api.BillingResult responseCode = billingHelper.launchBillingFlow(this, ps);
            Log.w("responseCode1", "responseCode1 " + responseCode);

            System.out.println("Jordan responseCode1 " + responseCode.getResponseCode());
            System.out.println("Jordan responseCode2 " + responseCode.toString());
            System.out.println("Jordan responseCode3 " + responseCode.getDebugMessage());
            // 7: item already owned
            if (responseCode.getResponseCode() == 7) {
                // Instead of launching again, the purchases already on record from
                // queryPurchases(false) are handed back to handlePurchases.
                purchaseManager.handlePurchases(purchaseManager.queryPurchases(false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void showUpgradeProgress(String purchaseToken) {
        // Ignores progress until the user has asked for an upgrade or restore.
        if (!upgradeRequested)
            return;
        PasswordManagerHelper.uiController.sendRequest(RequestType.UpgradeAppUser, progressBar, btn_upgrade, purchaseToken);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any view field is used, because those fields are null until binding
        // fills them.
        ButterKnife.bind(this);
        try {
            toolbar.setTitle("");
            title.setText(getResources().getString(R.string.premium));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


          // account type "1" marks a trial account
          if (Prefs.getAccountType().equals("1")&& PasswordManagerHelper.uiController.computeExpiryMillis(Prefs.getStartDate(), Prefs.getAccountType(), Prefs.getPlanPeriod(), Prefs.getPurchaseTime())> PasswordManagerHelper.uiController.getServerTimeMillis()) {
                // Reached only for trial accounts whose computed expiry is still later than server
                // time; the number of days left comes from daysBetween over the two
                // formatExpiryDate results.
                trialreminder.setText(getResources().getString(R.string.trialremains, PasswordManagerHelper.uiController.daysBetween(PasswordManagerHelper.uiController.formatExpiryDate(true), PasswordManagerHelper.uiController.formatExpiryDate(false))));
            } else {
                // An expired trial gets the trial-expired text, and any other account type gets
                // the subscription-expired text whatever its dates.
                if (Prefs.getAccountType().equals("1")) {
                    trialreminder.setText(getString(R.string.trialexpired));
                } else {
                    trialreminder.setText(getString(R.string.subscription_expired));
                }
            }
            purchaseManager = PurchaseManager.getInstance(this);
            // The listener is set before connect so that callbacks caused by connecting reach this
            // activity.
            purchaseManager.setListener(this);
            purchaseManager.connect();
            // Initial label built from whatever price is known now; onPriceLoaded rewrites it once
            // a price arrives.
            btn_upgrade.setText(getString(R.string.upgradetopremium) + " for " + purchaseManager.getPrice());
            IntentFilter filter = new IntentFilter(BroadcastAction.PURCHASESTATUS.name());
            filter.addAction(BroadcastAction.FAILD.name());
            filter.addAction(BroadcastAction.PURCHASEALREADYWITHOTHER.name());
            LocalBroadcast.getInstance(this).registerReceiver(purchaseReceiver, filter);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.upgradetopremium, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.upgradetopremium_) {
            // Restore path: only the first returned purchase's token is sent, and an empty or null
            // result shows a not-found dialog instead.
            List<Purchase> purchases = purchaseManager.queryPurchases(false);
            if (purchases != null && purchases.size() > 0) {
                upgradeRequested = true;
                showUpgradeProgress(purchases.get(0).getPurchaseToken());
            } else {
                PasswordManagerHelper.uiController.showAlertDialog(-1, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismisses only the dialog and leaves the activity open, unlike the
                        // result dialog.
                        dialogInterface.cancel();
                    }
                }, null, null, null, getString(R.string.notfoundpurchase), getString(R.string.ok), null);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * The annotation names no id; the click is wired to btn_upgrade by the view-binding class.
     */
    @OnClick
    public void upgradePremium() {
        // Set before starting the purchase so that progress from this purchase is forwarded to the
        // server.
        upgradeRequested = true;

        purchaseManager.startPurchase(false);
    }
}
