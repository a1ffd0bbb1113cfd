/*
 * Wraps the shared PurchaseManager for the home screen. getInstance wraps it, connect starts its
 * connection, and queryPurchases waits until it is ready before reading purchases and reporting
 * the token of each completed one through Listener.onUpgradeRequested.
 */
package app.core;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import core.PurchaseManager;

import java.util.List;

/**
 * The shared PurchaseManager as the home screen uses it: a silent restore of an owned purchase.
 */
public class BillingManager {
    public final PurchaseManager purchaseManager;

    public interface Listener {
        void onPurchaseResult(PurchaseRecord purchases, BillingFlowParams response);

        void onUpgradeRequested(String purchaseToken);

        void onBillingError(String error);
    }

    public BillingManager(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    /**
     * Each call returns a new BillingManager; only the PurchaseManager behind it is shared.
     */
    public static BillingManager getInstance(Activity activity) {
        return new BillingManager(PurchaseManager.getInstance(activity));
    }

    public void connect() {
        purchaseManager.connect();
    }

    /**
     * Once connected, passes the token of each completed purchase to the listener. A null listener
     * gets nothing, so a re-query after an upgrade does not request it again.
     */
    public void queryPurchases(final Listener listener) {
        if (listener == null) {
            return;
        }
        // The query is deferred through whenReady, so it runs once the connection is ready rather
        // than at call time.
        purchaseManager.whenReady(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = purchaseManager.queryPurchases(false);
                // A null list ends the query without any call to the listener.
                if (purchases == null) {
                    return;
                }
                for (Purchase purchase : purchases) {
                    // Purchases in any other state, such as pending, are skipped, and each
                    // purchased one triggers its own callback.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        listener.onUpgradeRequested(purchase.getPurchaseToken());
                    }
                }
            }
        });
    }
}
