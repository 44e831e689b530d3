// Stand-in for Google Mobile Ads (an ad service, not served, so a plain stand-in): starting the SDK is logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        // Only logs; the SDK itself starts up asynchronously.
        Log.i("MobileAds", "initialized with " + context.getClass().getName());
    }
}
