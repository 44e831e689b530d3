/*
 * Checks the PayHelper purchase path against BillingClient through the SMART_PAY log. A flow that
 * nothing sold only logs its steps, while after sellNextPurchase the sold token is consumed.
 */
package com.jalrator.fansbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A purchase through the Play Billing Library. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest extends Page {
    @Before
    public void setUp() throws Exception {
        open();
    }

    @Test
    public void unpaidPurchaseConsumesNothing() throws Exception {
        PayHelper.start(activity, "sku", null);
        settle();
        // The expected log has the skus asked for (sku plus gas), a setup code 0, a purchase
        // update with code 1 (USER_CANCELED) and a null result.
        assertEquals(List.of("0--", "支付：[{\"sku\":\"sku\"},{\"sku\":\"gas\"}]", "支付开启:0", "支付更新:1", "支付结果:null"),
                log("SMART_PAY"));
    }

    @Test
    public void soldPurchaseIsConsumed() throws Exception {
        BillingClient.sellNextPurchase();
        PayHelper.start(activity, "sku", null);
        settle();
        assertTrue(log("SMART_PAY").contains("支付：onConsumeResponse:{\"responseCode\":0}---token-sku"));
    }
}
