package app.core;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(com.android.billingclient.api.c result, List<Purchase> purchases);
}
