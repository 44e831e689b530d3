// Stand-in for the Play Billing Library (a billing service, not served): a product on sale.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * The library builds SkuDetails from a JSON string.
     */
    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
