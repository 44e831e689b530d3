/*
 * Wraps the anjlab BillingProcessor in a singleton so native-module calls can buy, consume,
 * restore and inspect Google Play purchases. pay creates the processor and initializes it; once
 * the billing service reports ready, the purchase is launched, and its activity result must come
 * back through handleActivity. A completed purchase is then consumed and reported to the
 * OnPayListener. The processor is static and replaced on every pay call, and the other methods
 * return false or null until pay has created one.
 */
package com.jalrator.fansbang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

public class PayManager {
    private static PayManager payManager = new PayManager();
    private static BillingProcessor billingProcessor;

    private PayManager(){}

    public static PayManager getInstance(){
        return payManager;
    }

    /**
     * Returns false when there is no processor; otherwise returns the processor's own consume
     * result for the SKU.
     */
    public boolean consumePurchase(String sku){
        if (billingProcessor == null) return false;
        boolean status = billingProcessor.consumePurchase(sku);
        Log.i("SMART_PAY", "pay consumePurchase: "+status);
        return status;
    }

    /**
     * Reloads owned purchases from Google; returns false when pay has not yet created a processor.
     */
    public boolean restoreProduct(){
        if (billingProcessor == null) return false;
        boolean status = billingProcessor.loadOwnedPurchasesFromGoogle();
        Log.i("SMART_PAY", "pay restoreProduct: "+status);
        return status;
    }


    /**
     * Returns the PurchaseInfo only when the processor holds transaction details for the SKU and
     * judges them valid, and null otherwise, including before pay has run.
     */
    public PurchaseInfo getPayStatus(String sku){
        if (billingProcessor == null) return null;
        TransactionDetails transactionDetails = billingProcessor.getPurchaseTransactionDetails(sku);
        if (transactionDetails != null && billingProcessor.isValidTransactionDetails(transactionDetails)){
            PurchaseInfo purchaseInfo = transactionDetails.purchaseInfo;
            Log.i("SMART_PAY", "getPayStatus: "+JSON.toJSONString(purchaseInfo));
            return purchaseInfo;
        }
        return null;
    }


    /**
     * Purchase results come back as an activity result, so the host activity must forward them
     * here for the processor to finish a purchase.
     */
    public void handleActivity(int requestCode, int resultCode, Intent intent){
        if (billingProcessor != null) {
            billingProcessor.handleActivityResult(requestCode, resultCode, intent);
        }
    }



    public void pay(Context context, String orderId, String userId, String paySku, OnPayListener listener){
        // With no listener there is nothing to report to, so only a toast is shown and no
        // processor is created.
        if (listener == null) {
            Toast.makeText(context, "Google pay not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        if (BillingProcessor.isIabServiceAvailable(context)){
            // Each pay call builds a new processor and drops the previous one; its handler drives
            // the rest of the purchase.
            billingProcessor = new BillingProcessor(context, null, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {

                    // Each purchased product is consumed at once, before success is reported, so
                    // it can be bought again; the consume result only goes to analytics.
                    boolean isConsume = billingProcessor.consumePurchase(productId);
                    FirebaseManager.log(context, "consumePurchase", isConsume+"");

                    listener.onPaySuccess(details, productId);

                    Log.i("SMART_PAY", "onProductPurchased: "+JSON.toJSONString(details));

                }

                @Override
                public void onPurchaseHistoryRestored() {
                    FirebaseManager.log(context, "onPurchaseHistoryRestored", "onPurchaseHistoryRestored");
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                    listener.onPayFail(errorCode);
                    FirebaseManager.log(context, "PayError", errorCode+"");
                    if (error != null) error.printStackTrace();
                    Toast.makeText(context, "Please try again!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBillingInitialized() {
                    // The purchase starts only after initialization. -102 means purchase returned
                    // false, and -100 means one-time purchases are unsupported.
                    if(billingProcessor.isOneTimePurchaseSupported()){
                        // context must be an Activity, or the cast throws ClassCastException.
                        boolean status = billingProcessor.purchase((Activity) context, paySku);
                        if (!status){
                            listener.onPayFail(-102);
                        }
                        FirebaseManager.log(context, "StartPay", paySku);
                    } else {
                        listener.onPayFail(-100);
                        Toast.makeText(context, "Google pay not supported", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            billingProcessor.initialize();
        } else {
            // -100 is also sent when the billing service is unavailable on the device.
            listener.onPayFail(-100);
            Toast.makeText(context, "Google pay not supported", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnPayListener {
        void onPaySuccess(TransactionDetails details, String productId);

        void onPayFail(int code);
    }
}
