// Stand-in for Google Mobile Ads (an ad service, not served, so a plain stand-in): what a user earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
