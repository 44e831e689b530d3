/*
 * Exposes billing, analytics, in-app review and rewarded-ad calls to the uni-app JavaScript side,
 * and every JS method runs on the UI thread. All purchase calls go through the PayManager
 * singleton. Callbacks use invoke, so each one sends a single reply back to JavaScript. Methods
 * that catch exceptions only print them, and in that case the callback is never called.
 */
package com.jalrator.fansbang;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class SmartNativeModule extends WXModule {


    /**
     * Expects {sku} and replies {status} with PayManager's consume result, which is false before
     * any pay call.
     */
    @JSMethod(uiThread = true)
    public void consumePurchase(JSONObject jsonObject, UniJSCallback callback){
        try{
            String sku = jsonObject.getString("sku");
            boolean status = PayManager.getInstance().consumePurchase(sku);
            if (callback != null){
                JSONObject data = new JSONObject();
                data.put("status", status);
                callback.invoke(data);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Replies {status} with the restore result, which is false before any pay call has created a
     * processor.
     */
    @JSMethod(uiThread = true)
    public void restoreProduct(UniJSCallback callback){
        try{
            boolean status = PayManager.getInstance().restoreProduct();
            if (callback != null){
                JSONObject data = new JSONObject();
                data.put("status", status);
                callback.invoke(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    @Override
    public void onActivityCreate() {
        // Activity onCreate生命周期
        super.onActivityCreate();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }




    /**
     * Starts the Mobile Ads SDK with the instance context and sends nothing back.
     */
    @JSMethod(uiThread = true)
    public void initADSdk(){
        MobileAds.initialize(mWXSDKInstance.getContext());
    }



    /**
     * Forwarding here lets PayManager's processor receive the result of the purchase flow it
     * launched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PayManager.getInstance().handleActivity(requestCode, resultCode, intent);
    }

    /**
     * Replies {payStatus}, which holds the purchase info serialized to a JSON string inside the
     * object rather than as a nested object.
     */
    @JSMethod(uiThread = true)
    public void getPayStatus(JSONObject jsonObject, UniJSCallback callback){
        try{
            String skuItemId = jsonObject.getString("sku");
            PurchaseInfo purchaseInfo = PayManager.getInstance().getPayStatus(skuItemId);
            if (callback != null){
                JSONObject data = new JSONObject();
                data.put("payStatus", JSON.toJSONString(purchaseInfo));
                callback.invoke(data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects {key, value} and logs them as one analytics event; a null argument is ignored.
     */
    @JSMethod(uiThread = true)
    public void firebase(JSONObject jsonObject){
        if (jsonObject != null){
            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");
            FirebaseManager.log(mWXSDKInstance.getContext(), key, value);
        }
    }

    /**
     * Requests review info, then launches the Play in-app review flow on the instance context,
     * which must be an Activity. The callback gets {success: 0} only when the launch task
     * succeeds, and nothing when either step fails.
     */
    @JSMethod(uiThread = true)
    public void startPingjia(UniJSCallback callback) {

        ReviewManager manager = ReviewManagerFactory.create(mWXSDKInstance.getContext());
        manager.requestReviewFlow().addOnSuccessListener(new OnSuccessListener<ReviewInfo>() {
            @Override
            public void onSuccess(ReviewInfo reviewInfo) {
                manager.launchReviewFlow((Activity)mWXSDKInstance.getContext(), reviewInfo).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        JSONObject data = new JSONObject();
                        data.put("success", 0);
                        callback.invoke(data);
                    }
                });

            }
        });

    }


    /**
     * Expects {adId, userId}. Loads a rewarded ad whose server-side verification carries the user
     * id and the fixed custom-data string, and shows it as soon as it loads. The callback fires
     * only when the user earns the reward, with {rewardAmount, rewardType}; a failed load or a
     * dismissal sends nothing.
     */
    @JSMethod(uiThread = true)
    public void showVideoAd(JSONObject jsonObject, UniJSCallback callback) {
        String adUnit = jsonObject.getString("adId");
        String userId = jsonObject.getString("userId");
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd rewardedAd = new RewardedAd(mWXSDKInstance.getContext(), adUnit);
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(userId).setCustomData("SMART_VIDEO_AD_CHECK").build();
        rewardedAd.setServerSideVerificationOptions(options);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                rewardedAd.show((Activity) mWXSDKInstance.getContext(), new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        JSONObject result = new JSONObject();
                        result.put("rewardAmount", rewardAmount);
                        result.put("rewardType", rewardType);
                        callback.invoke(result);
                    }
                });
            }
        };
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }

    /**
     * Expects {sku, userId, orderId} and starts a purchase through PayManager. The callback gets
     * type onPaySuccess with pid and the serialized transaction details, or type onPayFail with a
     * code: -100 for unsupported, -102 for a purchase that did not start, or the billing library's
     * error code.
     */
    @JSMethod(uiThread = true)
    public void startGooglePay(JSONObject object, UniJSCallback callback){
        String skuItemId = object.getString("sku");
        String userId = object.getString("userId");
        String orderId = object.getString("orderId");

        // One result object is shared by both outcomes, so if both fire, the later reply also
        // carries the keys set by the earlier one.
        JSONObject result = new JSONObject();
        PayManager.getInstance().pay(mUniSDKInstance.getContext(), orderId, userId, skuItemId, new PayManager.OnPayListener() {
            @Override
            public void onPaySuccess(TransactionDetails details, String productId) {
                if (callback != null){
                    result.put("type", "onPaySuccess");
                    result.put("pid", productId);
                    result.put("billingResult", JSON.toJSONString(details));
                    callback.invoke(result);

                }
            }

            @Override
            public void onPayFail(int errorCode) {
                if (callback != null){
                    result.put("type", "onPayFail");
                    result.put("code", errorCode);
                    callback.invoke(result);
                }
            }
        });
    }



}
