/*
 * Tests the web view component on Robolectric's WebView, which loads no page and runs no script,
 * so each test calls the client and script callbacks itself. Navigation, script runs and the
 * smartFansbang bridge are checked through Callback answers and the events recorded on the
 * UniSDKInstance, in order.
 */
package com.jalrator.fansbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web view component; Robolectric's WebView runs no page, so each test plays the browser's part. */
@RunWith(RobolectricTestRunner.class)
public class SmartWebViewComponentTest extends Page {
    @Before
    public void setUp() throws Exception {
        open();
    }

    @Test
    public void loadsPagesAndTellsTheirUrls() throws Exception {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Makes the shadow run the client's page-load callbacks for later loadUrl calls, since the
        // WebView fires none itself.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A resource seen before any page is loaded must raise no event; the expected list starts
        // with a.example's onPageStarted.
        client.onLoadResource(webView, "https://a.example/early.js");
        component.loadUrl("https://a.example/");
        settle();
        client.onLoadResource(webView, "https://a.example/app.js");
        // Two resources on page a give just one onUrlChange in the expected events.
        client.onLoadResource(webView, "https://a.example/app.css");
        // The two-argument loadUrl also raises onPageStarted; b loads no resource and has no
        // onUrlChange in the list.
        component.loadUrl("https://b.example/", null);
        settle();
        Callback current = new Callback("getCurrentUrl");
        component.getCurrentUrl(current);
        assertEquals("https://b.example/", current.data.get("url"));
        assertEquals(List.of("onPageStarted {\"detail\":{\"url\":\"https://a.example/\"}}",
                "onUrlChange {\"detail\":{\"url\":\"https://a.example/\"}}",
                "onPageStarted {\"detail\":{\"url\":\"https://b.example/\"}}"), instance.events);
    }

    @Test
    public void runsScripts() {
        component.loadUrl("https://a.example/");
        Callback result = new Callback("exeJs");
        component.exeJs("document.title", result);
        assertEquals("document.title", shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"A\"");
        // The answer carries the JSON-encoded value that came back, plus the url of the page the
        // script ran on.
        assertEquals("\"A\"", result.data.get("data"));
        assertEquals("https://a.example/", result.data.get("url"));
        Callback hooked = new Callback("hookJs");
        component.hookJs("go()", hooked);
        // hookJs runs its script as a javascript: URL, not through evaluateJavascript.
        assertEquals("javascript:go()", shadowOf(webView).getLastLoadedUrl());
        assertEquals(webView.getUrl(), hooked.data.get("url"));
    }

    @Test
    public void pageCallsReachTheApp() throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("smartFansbang");
        bridge.getClass().getMethod("onFollowButtonClick", boolean.class).invoke(bridge, true);
        bridge.getClass().getMethod("onJSCallAndroid", String.class).invoke(bridge, "hi");
        // Idles the main looper, so anything the bridge posted there has run before events are
        // read.
        settle();
        assertEquals(List.of("onFollowButtonClick {\"detail\":{\"data\":true}}", "onJSCallAndroid {\"detail\":{\"data\":\"hi\"}}"),
                instance.events);
    }
}
