package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.zzd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the Play Store's in-app billing service, the binder that billing's BillingClient binds to
 * (action com.android.vending.billing.InAppBillingService.BIND, package com.android.vending; the library calls
 * it through its interface zzd). It sells one in-app product at one price and owns nothing: a purchase exists
 * only after the caller itself completes one with {@link #buy()}. What nothing calls answers FEATURE_NOT_SUPPORTED.
 */
public class InAppBillingService extends Binder implements zzd {
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public final Context context;
    public final String productId;
    public final String price;
    public final List<JSONObject> owned = new ArrayList<>();

    public InAppBillingService(Context context, String productId, String price) {
        this.context = context;
        this.productId = productId;
        this.price = price;
        // With this descriptor attached, queryLocalInterface returns this object, so a client in
        // the same process calls these methods directly; onTransact is not overridden, so a Parcel
        // transaction from another process reaches none of them, while the Play Store's service is
        // called across processes.
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The buyer confirms on the store's purchase screen: the product is owned, and the screen's result is given. */
    public Intent buy() throws JSONException {
        JSONObject purchase = new JSONObject().put("orderId", "GPA." + owned.size()).put("packageName", context.getPackageName())
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString()).put("acknowledged", false);
        owned.add(purchase);
        // The signature is empty; the store's purchase screen gives a signature of the purchase
        // data made with the app's key.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int zzb(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) {
        return -2;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return -2;
    }

    /** Acknowledges an owned purchase. */
    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    return response(6);
                }
                return response(0);
            }
        }
        return response(8);
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return response(-2);
    }

    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return zzg(apiVersion, packageName, sku, type, developerPayload, null);
    }

    /** The buy intent: ITEM_ALREADY_OWNED when owned, else the store's purchase screen. */
    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        if (!productId.equals(sku) || !"inapp".equals(type)) {
            return response(4);
        }
        if (!owned.isEmpty()) {
            return response(7);
        }
        Bundle bundle = response(0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending"), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(-2);
    }

    /** The owned purchases of a type. */
    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : "inapp".equals(type) ? owned : new ArrayList<JSONObject>()) {
            skus.add(productId);
            data.add(purchase.toString());
            signatures.add("");
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return zzi(apiVersion, packageName, type, continuationToken);
    }

    /** Details of the asked products that the store sells. */
    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        List<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if ("inapp".equals(type) && asked != null && asked.contains(productId)) {
            try {
                // Only the price string given to the constructor is sent, and the title and
                // description are the product id; the store's details also carry fields such as
                // price_amount_micros and price_currency_code, which are absent here.
                details.add(new JSONObject().put("productId", productId).put("type", type).put("price", price)
                        .put("title", productId).put("description", productId).toString());
            } catch (JSONException e) {
                return response(6);
            }
        }
        Bundle bundle = response(0);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skusBundle, Bundle extraParams) {
        return zzk(apiVersion, packageName, type, skusBundle);
    }

    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        return response(-2);
    }
}
