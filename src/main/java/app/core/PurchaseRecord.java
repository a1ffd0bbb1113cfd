/*
 * Adds nothing to BillingHelper. The constructor passes the BillingClient straight to it.
 */
package app.core;

import com.android.billingclient.api.BillingClient;

import core.BillingHelper;

/**
 * BillingHelper under the name BillingManager.Listener uses.
 */
public class PurchaseRecord extends BillingHelper {

    public PurchaseRecord(BillingClient client) {
        super(client);
    }
}
