// Stand-in for the Google Play Store's in-app billing service (version 3), which the anjlab library binds to.
// A billing service, so it answers unpaid: the purchase screen's answer is RESULT_CANCELED with USER_CANCELED.
// Only a test's own call of sellNextPurchase() makes the next screen sell, and of own(sku) gives an owned
// purchase. It cannot sign purchases, so their signatures are empty.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InAppBillingService extends IInAppBillingService.Stub {
    private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;
    /** The owned purchases, by their tokens. */
    public final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private final Context context;
    private JSONObject onScreen;
    private boolean sellsNext;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void sellNextPurchase() {
        sellsNext = true;
    }

    public void own(String sku) {
        JSONObject purchase = purchase(context.getPackageName(), sku, "");
        owned.put(purchase.getString("purchaseToken"), purchase);
    }

    /** The purchase screen's answer: fills data and gives the result code that comes back with it. */
    public int answer(Intent data) {
        if (!sellsNext || onScreen == null) {
            data.putExtra("RESPONSE_CODE", USER_CANCELED);
            return Activity.RESULT_CANCELED;
        }
        sellsNext = false;
        owned.put(onScreen.getString("purchaseToken"), onScreen);
        data.putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", onScreen.toJSONString())
                .putExtra("INAPP_DATA_SIGNATURE", "");
        onScreen = null;
        return Activity.RESULT_OK;
    }

    private static JSONObject purchase(String packageName, String sku, String developerPayload) {
        return new JSONObject().fluentPut("orderId", "GPA." + UUID.randomUUID()).fluentPut("packageName", packageName)
                .fluentPut("productId", sku).fluentPut("purchaseTime", System.currentTimeMillis())
                .fluentPut("purchaseState", 0).fluentPut("developerPayload", developerPayload)
                .fluentPut("purchaseToken", UUID.randomUUID().toString());
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only inapp is supported here; the Play Store also supports subs.
        return "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        onScreen = purchase(packageName, sku, developerPayload);
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
        Bundle bundle = response(OK);
        // This intent opens no Play Store screen; a test answers it through answer().
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        // Every owned purchase comes in one page and the continuation token is ignored, while the
        // Play Store pages long lists with INAPP_CONTINUATION_TOKEN.
        for (JSONObject purchase : "inapp".equals(type) ? owned.values() : new ArrayList<JSONObject>()) {
            items.add(purchase.getString("productId"));
            data.add(purchase.toJSONString());
            signatures.add("");
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // Gives no product details at all, where the Play Store returns DETAILS_LIST for the skus
        // asked.
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return BILLING_UNAVAILABLE;
    }
}
