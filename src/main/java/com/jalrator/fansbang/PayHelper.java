/*
 * Runs a Google Play Billing purchase from start to finish. start builds a BillingClient, connects
 * it, queries in-app product details for a fixed SKU list and launches the purchase flow for the
 * first product returned. Purchase updates arrive in the listener given to the builder, and each
 * successful purchase is passed to handlePurchase, which consumes it. The client is kept in a
 * static field so the asynchronous callbacks and handlePurchase all use the one built by the
 * latest start call.
 */
package com.jalrator.fansbang;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class PayHelper {


    /**
     * Shared by start and handlePurchase; each start call replaces it with a new client, and the
     * callbacks read whichever client the latest call stored.
     */
    private static BillingClient billingClient;


    /**
     * Consumes the purchase by its token, which lets the same one-time product be bought again;
     * the OK branch of the consume response takes no further action.
     */
    private static void handlePurchase(Purchase purchase){
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                Log.i("SMART_PAY", "支付：onConsumeResponse:"+ JSON.toJSONString(billingResult)+"---"+purchaseToken);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){

                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    public static void start(Context context, String paySku, PayManager.OnPayListener listener){
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                Log.i("SMART_PAY", "支付更新:"+billingResult.getResponseCode());
                Log.i("SMART_PAY", "支付结果:"+ JSON.toJSONString(purchases));
                // The purchase list may be null even with an OK code, so both are checked before
                // consuming; a user cancel is matched but nothing is done for it.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

                }
            }
        };
        // The Billing Library requires enablePendingPurchases before build, and the listener set
        // here receives every purchase result for this client.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.i("SMART_PAY", billingResult.getResponseCode()+"--");
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<> ();
                    // Product details are requested for exactly these two in-app SKUs.
                    skuList.add("sku");
                    skuList.add("gas");
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType("inapp");
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    Log.i("SMART_PAY", "支付："+JSON.toJSONString(skuDetailsList));
                                    // Only the first returned product is bought, and an empty list
                                    // starts no flow; the context must be an Activity for
                                    // launchBillingFlow, or the cast throws ClassCastException.
                                    if (skuDetailsList.size() > 0){
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                        Log.i("SMART_PAY", "支付开启:"+billingClient.launchBillingFlow((Activity) context, flowParams).getResponseCode());
                                    }

                                }
                            });
                }
            }

            // A lost connection is only logged and no reconnection is attempted, so a later
            // purchase needs a new start call.
            @Override
            public void onBillingServiceDisconnected() {
                Log.i("SMART_PAY", "支付：onBillingServiceDisconnected");
            }
        });
    }
}
