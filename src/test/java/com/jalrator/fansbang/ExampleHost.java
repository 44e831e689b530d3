/*
 * Drives each page-facing call of the plugin's module and web view component once, in the order a
 * page might, and prints every answer, the recorded events and the Android log. Nothing is
 * asserted, so the output is only for reading. It relies on Page: open() must run first so module,
 * component and webView exist, and installPlayStore() must run before startGooglePay so the
 * purchase has a billing service to bind.
 */
package com.jalrator.fansbang;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example host: does the uni-app runtime's part under Robolectric and makes each call that a page's script
 * makes, printing what comes back, the events, and the log. Run: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost extends Page {
    @Test
    public void run() throws Exception {
        // Sends Log output to the console, so log lines appear among the printed answers.
        ShadowLog.stream = System.out;
        open();
        installPlayStore();
        module.initADSdk();
        module.firebase(JSON.parseObject("{\"key\":\"open\",\"value\":\"home\"}"));
        module.startPingjia(new Callback("startPingjia"));
        module.showVideoAd(JSON.parseObject("{\"adId\":\"unit-1\",\"userId\":\"u1\"}"), new Callback("showVideoAd"));

        module.startGooglePay(JSON.parseObject("{\"sku\":\"coins_100\",\"userId\":\"u1\",\"orderId\":\"o1\"}"),
                new Callback("startGooglePay"));
        // Lets the purchase request reach the activity first, because answerPurchaseScreen reads
        // the activity's last intent-sender request.
        settle();
        answerPurchaseScreen();
        module.consumePurchase(JSON.parseObject("{\"sku\":\"coins_100\"}"), new Callback("consumePurchase"));
        module.restoreProduct(new Callback("restoreProduct"));
        module.getPayStatus(JSON.parseObject("{\"sku\":\"coins_100\"}"), new Callback("getPayStatus"));
        // Runs the second purchase path, through BillingClient; sellNextPurchase is never called,
        // so this flow ends USER_CANCELED.
        PayHelper.start(activity, "sku", null);
        settle();

        // Robolectric's WebView loads nothing and runs no script: the host plays the browser's part.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        component.loadUrl("https://example.com/");
        shadowOf(webView).getWebViewClient().onLoadResource(webView, "https://example.com/app.js");
        component.getCurrentUrl(new Callback("getCurrentUrl"));
        component.exeJs("document.title", new Callback("exeJs"));
        // Hands back the page's answer to the exeJs script, a JSON-encoded string, as a browser
        // would.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Example\"");
        component.hookJs("window.hooked = true", new Callback("hookJs"));
        Object bridge = shadowOf(webView).getJavascriptInterface("smartFansbang");
        // Calls the bridge by reflection, the way page script reaches the object registered as
        // smartFansbang.
        bridge.getClass().getMethod("onFollowButtonClick", boolean.class).invoke(bridge, true);
        bridge.getClass().getMethod("onJSCallAndroid", String.class).invoke(bridge, "hello");
        settle();
        instance.events.forEach(event -> System.out.println("event " + event));
    }
}
