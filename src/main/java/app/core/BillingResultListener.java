/*
 * Callback contract that receives a single Play Billing result object.
 */
package app.core;

public interface BillingResultListener {
    void onResult(com.android.billingclient.api.BillingResult result);
}
