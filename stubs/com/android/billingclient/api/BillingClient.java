// Stand-in for the Play Billing Library (a billing service, not served), which answers unpaid: it connects at
// once, has details for each sku asked, and a purchase flow ends USER_CANCELED. Only a test's own call of
// sellNextPurchase() makes the next flow sell; the token of a sold purchase can be consumed once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static boolean sellsNext;
    private final PurchasesUpdatedListener listener;
    private final Set<String> owned = new HashSet<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void sellNextPurchase() {
        sellsNext = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Calls back at once on the caller's thread; the library connects to the Play Store and
        // calls back later.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        // Invents details for every sku asked and answers at once; the library answers
        // asynchronously, and only for products it knows.
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean sold = sellsNext;
        sellsNext = false;
        String token = "token-" + params.getSkuDetails().getSku();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sold) {
                owned.add(token);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(new Purchase(token)));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = owned.remove(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        listener.onConsumeResponse(new BillingResult(code), params.getPurchaseToken());
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Neither the listener nor enablePendingPurchases is checked here; the library's
            // build() throws without them.
            return new BillingClient(listener);
        }
    }
}
