/*
 * Tests the module's jobs on Google's services (analytics, review and ads) by checking what each
 * service logs under its tag and what comes back in Callback.data.
 */
package com.jalrator.fansbang;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The module's jobs on Google's services; PayManagerTest has its purchase jobs. */
@RunWith(RobolectricTestRunner.class)
public class SmartNativeModuleTest extends Page {
    @Before
    public void setUp() throws Exception {
        open();
    }

    @Test
    public void firebaseLogsTheEventAndNothingWithoutOne() {
        // A null argument must log nothing, so only the second call's event appears.
        module.firebase(null);
        module.firebase(JSON.parseObject("{\"key\":\"open\",\"value\":\"home\"}"));
        assertEquals(List.of("logEvent open open=home"), log("FirebaseAnalytics"));
    }

    @Test
    public void startPingjiaShowsTheReviewFlow() {
        Callback callback = new Callback("startPingjia");
        module.startPingjia(callback);
        assertEquals(List.of("review flow shown on android.app.Activity"), log("ReviewManager"));
        // A success of 0 is the answer expected once the review flow is shown.
        assertEquals(0, callback.data.get("success"));
    }

    @Test
    public void initADSdkStartsMobileAdsWithThePage() {
        module.initADSdk();
        assertEquals(List.of("initialized with android.app.Activity"), log("MobileAds"));
    }

    @Test
    public void showVideoAdRewardsTheUser() {
        Callback callback = new Callback("showVideoAd");
        module.showVideoAd(JSON.parseObject("{\"adId\":\"unit-1\",\"userId\":\"u1\"}"), callback);
        // The unit and the user come from the argument; the module sets SMART_VIDEO_AD_CHECK as
        // the custom data.
        assertEquals(List.of("unit-1 shown for u1 (SMART_VIDEO_AD_CHECK)"), log("RewardedAd"));
        // The fixed reward of 10 coins that RewardedAd pays comes back unchanged.
        assertEquals(10, callback.data.get("rewardAmount"));
        assertEquals("coins", callback.data.get("rewardType"));
    }
}
