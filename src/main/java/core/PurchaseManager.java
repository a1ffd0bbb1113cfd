/*
 * Keeps a single Play Billing client and sends all billing work through whenReady, which runs a
 * task at once when connected or else queues it and starts a connection. onBillingSetupFinished
 * drains that queue, but only on success. A purchase goes through whenReady, then loadProduct,
 * then the listener's onBillingResult, from which the activity launches the flow. Results return
 * through onPurchasesUpdated into handlePurchases, which acknowledges each completed purchase and
 * reports its token. Price and flow callbacks are posted to the main thread.
 */
package core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.Prefs;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One Play billing connection for the app. The premium product id is a setting: the default
 * preference "product_id", else the system property "billing.product.id". Work asked for before the
 * connection is up waits for it; when the connection fails, that work is dropped, so nothing is
 * ever reported as bought.
 */
public class PurchaseManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static PurchaseManager instance;
    public BillingClient client;
    /**
     * The single receiver of price, flow and purchase callbacks; every call is null-checked, so
     * events that arrive while none is set are lost.
     */
    public Listener listener;
    /**
     * Details from the last successful product query; null until one succeeds, which makes
     * getPrice return an empty string.
     */
    public SkuDetails skuDetails;
    /**
     * Tasks waiting for the connection; every onBillingSetupFinished call empties it, whatever the
     * outcome.
     */
    public final List<Runnable> pending = new ArrayList<>();

    public interface Listener {
        /**
         * Called once per completed purchase with its token, whether or not its acknowledgement
         * has finished.
         */
        void onProgress(String purchaseToken);

        void onPriceLoaded(String price);

        void onBillingResult(BillingHelper billingHelper, BillingFlowParams params);
    }

    public PurchaseManager(Context context) {
        // Pending purchases are enabled, so handlePurchases skips any purchase not yet PURCHASED.
        client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Synchronized so that two callers cannot create two clients; using the application context
     * keeps the singleton from holding the activity.
     */
    public static synchronized PurchaseManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PurchaseManager(activity.getApplicationContext());
        }
        return instance;
    }

    public static String getProductId() {
        // The preference wins when set, then the system property, then an empty id, which makes
        // loadProduct do nothing.
        return Prefs.settings().getString("product_id", System.getProperty("billing.product.id", ""));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Connects, then loads the product so its price can be shown. */
    public void connect() {
        whenReady(new Runnable() {
            @Override
            public void run() {
                loadProduct(false, null);
            }
        });
    }

    /** Runs task now when connected, else once the connection is up. */
    public void whenReady(Runnable task) {
        if (client.isReady()) {
            task.run();
            return;
        }
        pending.add(task);
        // A call made while a connection is already being made only queues its task, so
        // startConnection is not called twice.
        if (client.getConnectionState() != BillingClient.ConnectionState.CONNECTING) {
            client.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The list is copied and cleared before running, so tasks that call whenReady again cannot
        // change the list being iterated; on failure the copy is simply dropped.
        List<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }

    /**
     * Nothing reconnects here; the next whenReady call finds the client not ready and starts a new
     * connection.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /** Queries the product's details; then tells the listener its price, and runs then with them. */
    public void loadProduct(boolean subs, final Runnable then) {
        String productId = getProductId();
        // With no product id, neither the price listener nor then is ever called.
        if (productId.isEmpty()) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(productId))
                .setType(subs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(final BillingResult result, final List<SkuDetails> list) {
                // Billing answers on its own worker thread; the listeners touch views, so they run on the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed query or an unknown id ends here without notice; then is not
                        // run, so a purchase started this way never reaches the listener.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                            return;
                        }
                        // Only the first result is kept, since the query asks for a single id.
                        skuDetails = list.get(0);
                        if (listener != null) {
                            listener.onPriceLoaded(skuDetails.getPrice());
                        }
                        if (then != null) {
                            then.run();
                        }
                    }
                });
            }
        });
    }

    public String getPrice() {
        return skuDetails != null ? skuDetails.getPrice() : "";
    }

    /** Owned purchases, or null when not connected or the query fails. */
    public List<Purchase> queryPurchases(boolean subs) {
        // Returns null instead of connecting, so callers must have connected first, for example
        // through connect.
        if (!client.isReady()) {
            return null;
        }
        Purchase.PurchasesResult result = client.queryPurchases(subs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP);
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK ? result.getPurchasesList() : null;
    }

    /** Acknowledges each completed purchase and passes its token on; pending ones wait. */
    public void handlePurchases(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                // The acknowledgement result is ignored, and onProgress below does not wait for
                // it.
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            }
                        });
            }
            if (listener != null) {
                listener.onProgress(purchase.getPurchaseToken());
            }
        }
    }

    /** Loads the product and hands the flow to the listener, which launches it from its activity. */
    public void startPurchase(final boolean subs) {
        whenReady(new Runnable() {
            @Override
            public void run() {
                loadProduct(subs, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The params are built from the skuDetails this query just loaded, so
                            // subs decides which product type is bought.
                            listener.onBillingResult(new BillingHelper(client),
                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Other codes, such as a user cancel, are ignored without telling the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            handlePurchases(purchases);
        }
    }
}
