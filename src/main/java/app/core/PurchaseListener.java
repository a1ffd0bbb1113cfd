/*
 * Callback receiving a Play Billing result together with the purchase list it reported.
 */
package app.core;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List<Purchase> purchases);
}
