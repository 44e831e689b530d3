/*
 * Provides a uni-app component that hosts a full-size WebView inside a FrameLayout and bridges it
 * both ways. Page lifecycle, URL changes and calls that page scripts make through the
 * smartFansbang interface become component events whose payload is {detail: {...}}. The uni-app
 * side drives the page through loadUrl, exeJs and hookJs, and all of them find the WebView as the
 * frame's first child.
 */
package com.jalrator.fansbang;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.ui.component.WXComponentProp;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.HashMap;

public class SmartWebViewComponent extends UniComponent<FrameLayout> {

    /**
     * Last URL reported by onUrlChange. It starts as null, so the first non-null page URL always
     * fires the event.
     */
    private String currentUrl;

    public SmartWebViewComponent(UniSDKInstance instance, AbsVContainer parent, int type, AbsComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public SmartWebViewComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * initComponentHostView calls this right after creating the WebView, so these settings are in
     * place before any page loads; JavaScript must be on for both the bridge and exeJs.
     */
    private void setWebViewConfig(WebView webView){
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);




        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSettings.setJavaScriptEnabled(true);// 支持JavaScript
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setHorizontalScrollbarOverlay(false);
        // Page scripts can call this object's @JavascriptInterface methods as
        // smartFansbang.methodName(...).
        webView.addJavascriptInterface(new Object(){


            @JavascriptInterface
            public void onFollowButtonClick(boolean isFollowing){
                // Bridge calls arrive on a WebView background thread, so the event is posted to
                // the UI thread before fireEvent runs.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> event = new HashMap<String, Object>();
                        HashMap<String, Object> detail = new HashMap<String, Object>();
                        detail.put("data", isFollowing);
                        event.put("detail", detail);
                        fireEvent("onFollowButtonClick", event);
                    }
                });
            }

            // Passes the page's string unchanged as detail.data in an onJSCallAndroid event.
            @JavascriptInterface
            public void onJSCallAndroid(String data) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> event = new HashMap<String, Object>();
                        HashMap<String, Object> detail = new HashMap<String, Object>();
                        detail.put("data", data);
                        event.put("detail", detail);
                        fireEvent("onJSCallAndroid", event);
                        System.out.println("onJSCallAndroid:onFollowButtonClick--" + data);
                    }
                });

            }
        }, "smartFansbang");
        webView.setWebViewClient(new WebViewClient(){
            // Every navigation request is loaded in this same WebView and reported as handled, so
            // links stay here instead of going to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                System.out.println("shouldOverrideUrlLoading");
                return true;
            }

            // The older string-based overload, used on earlier Android versions, keeps the default
            // handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The event is sent only when progress reads 100, so finish callbacks reported at
                // lower progress are dropped.
                if (view.getProgress() == 100){
                    HashMap<String, Object> event = new HashMap<String, Object>();
                    HashMap<String, Object> detail = new HashMap<String, Object>();
                    detail.put("url", url);
                    event.put("detail", detail);
                    fireEvent("onPageFinished", event);

                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Every resource load checks the view's URL, and onUrlChange fires only when that
                // URL differs from the last one reported. For example, loading page A, then its
                // images, then page B sends two events, one for A and one for B.
                if (view.getUrl() != null && !view.getUrl().equals(currentUrl)){
                    currentUrl = view.getUrl();
                    HashMap<String, Object> event = new HashMap<String, Object>();
                    HashMap<String, Object> detail = new HashMap<String, Object>();
                    detail.put("url", currentUrl);
                    event.put("detail", detail);
                    fireEvent("onUrlChange", event);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                HashMap<String, Object> event = new HashMap<String, Object>();
                HashMap<String, Object> detail = new HashMap<String, Object>();
                detail.put("url", url);
                event.put("detail", detail);
                fireEvent("onPageStarted", event);
            }
        });
    }



    /**
     * Evaluates the script and replies with its result, which the WebView delivers JSON-encoded (a
     * string comes back quoted), together with the current URL. invokeAndKeepAlive keeps the
     * callback usable for later replies.
     */
    @UniJSMethod(uiThread = true)
    public void exeJs(String jsMethod, UniJSCallback callback){
        WebView webView = getWebView();
        webView.evaluateJavascript(jsMethod, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                JSONObject object = new JSONObject();
                object.put("data", value);
                object.put("url", webView.getUrl());
                if (callback != null){
                    callback.invokeAndKeepAlive(object);
                }
            }
        });

    }

    /**
     * Runs the script through a javascript: URL, which gives back no result; the reply is sent at
     * once with only the current URL.
     */
    @UniJSMethod(uiThread = true)
    public void hookJs(String jsMethod, UniJSCallback callback){
        getWebView().loadUrl("javascript:"+jsMethod);
        JSONObject object = new JSONObject();
        object.put("url", getWebView().getUrl());
        if (callback != null){
            callback.invokeAndKeepAlive(object);
        }
    }

    @UniJSMethod(uiThread = true)
    public void getCurrentUrl(UniJSCallback uniJSCallback){
        JSONObject object = new JSONObject();
        object.put("url", getWebView().getUrl());
        if (uniJSCallback != null){
            uniJSCallback.invoke(object);
        }
    }

    @UniJSMethod(uiThread = true)
    public void loadUrl(String url, UniJSCallback uniJSCallback){
        getWebView().loadUrl(url);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setWebViewConfig(webView);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(webView);
        return frameLayout;
    }

    /**
     * Relies on initComponentHostView having made the WebView the frame's only child, at index 0.
     */
    private WebView getWebView(){
        return (WebView) getHostView().getChildAt(0);
    }



    /**
     * Property setter: setting loadUrl on the component loads that URL, the same as the loadUrl
     * method.
     */
    @WXComponentProp(name = "loadUrl")
    public void loadUrl(String url){
        getWebView().loadUrl(url);
    }
}
