/*
 * Holds a BillingClient and passes launchBillingFlow straight to it, so callers get the client's
 * BillingResult back.
 */
package core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

/**
 * The billing client as the upgrade screen sees it: it launches the purchase flow.
 */
public class BillingHelper {
    public final BillingClient client;

    public BillingHelper(BillingClient client) {
        this.client = client;
    }

    /**
     * The result reports only the launch; the purchase itself arrives later through the client's
     * PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return client.launchBillingFlow(activity, params);
    }
}
