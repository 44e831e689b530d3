// Stand-in for Google Mobile Ads (an ad service, not served, so a plain stand-in).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {}
}
