// Stand-in for the Play Billing Library (a billing service, not served): a purchase, known by its token.
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;

    /**
     * The library builds a Purchase from purchase JSON and a signature.
     */
    Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
