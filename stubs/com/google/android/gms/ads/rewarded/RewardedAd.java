// Stand-in for Google Mobile Ads (an ad service, not served, so a plain stand-in): every unit loads at once
// and, shown, pays a fixed reward of 10 "coins"; the showing is logged with the unit and the user verified.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final String adUnitId;
    private ServerSideVerificationOptions options;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        // Loads at once without any network request, and never fails to load, unlike the SDK.
        callback.onRewardedAdLoaded();
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        Log.i("RewardedAd", adUnitId + " shown for " + options.userId + " (" + options.customData + ")");
        callback.onUserEarnedReward(new RewardItem() {
            public int getAmount() {
                return 10;
            }

            public String getType() {
                return "coins";
            }
        });
    }
}
