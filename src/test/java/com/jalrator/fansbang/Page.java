/*
 * Shared setup for the Robolectric tests and the example host. It builds the app, an activity, a
 * UniSDKInstance, and the plugin's module and web view component, and keeps them in protected
 * fields for subclasses. open() must run first. installPlayStore() then makes the billing service
 * bindable. answerPurchaseScreen() needs both, plus a purchase already started.
 */
package com.jalrator.fansbang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.android.vending.billing.InAppBillingService;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The uni-app runtime's part, as the example host and the tests play it under Robolectric. */
public class Page {
    protected Application application;
    protected Activity activity;
    protected UniSDKInstance instance;
    protected SmartNativeModule module;
    protected SmartWebViewComponent component;
    protected WebView webView;
    protected InAppBillingService store;

    /** Starts the app with its hook, opens a page, and creates the plugin's module and component for it. */
    protected void open() throws Exception {
        // Robolectric keeps static fields between tests; a new app process has no billing processor yet.
        Field processor = PayManager.class.getDeclaredField("billingProcessor");
        processor.setAccessible(true);
        // Passing null as the target works only because the field is static.
        processor.set(null, null);
        application = RuntimeEnvironment.getApplication();
        // Runs the app hook on Robolectric's application before any activity exists, as an app
        // process would.
        new MyAppProxy().onCreate(application);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new UniSDKInstance(activity);
        module = new SmartNativeModule();
        module.mWXSDKInstance = instance;
        // Both instance fields get the same instance, so module code that reads either one sees
        // this page.
        module.mUniSDKInstance = instance;
        module.onActivityCreate();
        component = new SmartWebViewComponent(instance, null, null);
        activity.setContentView(component.getHostView());
        // The host view is a layout whose first child is the WebView that the tests drive.
        webView = (WebView) component.getHostView().getChildAt(0);
    }

    /** Puts the Play Store's in-app billing service on the device. */
    protected void installPlayStore() {
        store = new InAppBillingService(application);
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(name.getPackageName());
        // Without this resolver and bind mapping, the bind intent finds no service, and purchases
        // fail as not supported.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(bind, new ResolveInfo());
        shadowOf(application).setComponentNameAndServiceForBindService(name, store);
    }

    /** Hands the purchase screen's answer to the module, as the runtime forwards a page's activity results. */
    protected void answerPurchaseScreen() {
        Intent data = new Intent();
        // Java evaluates arguments left to right, so answer() fills data before onActivityResult
        // receives it; the request code echoes the purchase request the activity last made.
        module.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, store.answer(data), data);
    }

    /** The messages logged under a tag. */
    protected static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Runs the main looper while the billing library's background task finishes. */
    protected static void settle() throws InterruptedException {
        // Ten rounds of idling and 20 ms sleeps give other threads about 200 ms to post work back
        // to the main looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
