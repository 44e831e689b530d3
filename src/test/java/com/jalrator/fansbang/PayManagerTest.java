/*
 * Tests the module's Google Play purchase jobs through PayManager, with InAppBillingService bound
 * as the Play Store. Each test opens a fresh page, and only tests that call installPlayStore()
 * have a store to bind. Consume, restore and status calls are first tried with no store; they are
 * tried again after a gems purchase starts, which the test names tie to a bound store and loaded
 * purchases. Answers come from Callback.data and Robolectric's latest toast.
 */
package com.jalrator.fansbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The module's purchase jobs, through PayManager and the anjlab billing library. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest extends Page {
    private final Callback paid = new Callback("startGooglePay");

    @Before
    public void setUp() throws Exception {
        open();
    }

    private static JSONObject sku(String sku) {
        // The sku is pasted into JSON text, so it must need no escaping; the tests use plain
        // names.
        return JSON.parseObject("{\"sku\":\"" + sku + "\",\"userId\":\"u1\",\"orderId\":\"o1\"}");
    }

    private void pay(String sku) throws InterruptedException {
        module.startGooglePay(sku(sku), paid);
        settle();
    }

    @Test
    public void unpaidPurchaseFails() throws Exception {
        installPlayStore();
        pay("coins_100");
        // The purchase screen is requested through the activity with request code 32459, which
        // answerPurchaseScreen passes back.
        assertEquals(32459, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        answerPurchaseScreen();
        assertEquals("onPayFail", paid.data.get("type"));
        // Code 1 matches the USER_CANCELED response code that the store puts in a screen answer
        // nobody sold.
        assertEquals(1, paid.data.get("code"));
        assertEquals("Please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soldPurchaseSucceedsAndIsConsumed() throws Exception {
        installPlayStore();
        pay("coins_100");
        store.sellNextPurchase();
        // answer() now sells the coins_100 purchase that getBuyIntent put on screen and adds it to
        // owned.
        answerPurchaseScreen();
        assertEquals("onPaySuccess", paid.data.get("type"));
        assertEquals("coins_100", paid.data.get("pid"));
        assertTrue(paid.data.getString("billingResult").contains("\"productId\":\"coins_100\""));
        // owned is empty again, so the sold purchase went through the store's consumePurchase.
        assertTrue(store.owned.isEmpty());
    }

    @Test
    public void payWithoutPlayStoreIsNotSupported() throws Exception {
        // With no installPlayStore, nothing resolves the bind intent, and the job answers code
        // -100.
        pay("coins_100");
        assertEquals("onPayFail", paid.data.get("type"));
        assertEquals(-100, paid.data.get("code"));
        assertEquals("Google pay not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consumePurchaseNeedsALoadedPurchase() throws Exception {
        Callback consumed = new Callback("consumePurchase");
        module.consumePurchase(sku("coins_100"), consumed);
        assertEquals(false, consumed.data.get("status"));
        installPlayStore();
        // own adds a coins_100 purchase with a random token, which getPurchases then lists.
        store.own("coins_100");
        pay("gems");
        module.consumePurchase(sku("coins_100"), consumed);
        assertEquals(true, consumed.data.get("status"));
        assertTrue(store.owned.isEmpty());
    }

    @Test
    public void restoreProductNeedsABoundStore() throws Exception {
        Callback restored = new Callback("restoreProduct");
        module.restoreProduct(restored);
        assertEquals(false, restored.data.get("status"));
        installPlayStore();
        pay("gems");
        module.restoreProduct(restored);
        assertEquals(true, restored.data.get("status"));
    }

    @Test
    public void getPayStatusGivesOwnedPurchases() throws Exception {
        Callback status = new Callback("getPayStatus");
        module.getPayStatus(sku("coins_100"), status);
        // With nothing loaded, payStatus is the string "null", not a JSON null.
        assertEquals("null", status.data.get("payStatus"));
        installPlayStore();
        store.own("coins_100");
        pay("gems");
        Callback notOwned = new Callback("getPayStatus");
        module.getPayStatus(sku("gems"), notOwned);
        assertEquals("null", notOwned.data.get("payStatus"));
        module.getPayStatus(sku("coins_100"), status);
        // The purchase JSON arrives escaped inside the payStatus string, hence the backslashes in
        // the match.
        assertTrue(status.data.getString("payStatus").contains("\\\"productId\\\":\\\"coins_100\\\""));
    }
}
