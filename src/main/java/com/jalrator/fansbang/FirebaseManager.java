/*
 * Logs one Firebase Analytics event whose name is the key and whose single string parameter, also
 * named by the key, holds the value.
 */
package com.jalrator.fansbang;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseManager {

    public static void log(Context context, String key, String value){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        firebaseAnalytics.logEvent(key, bundle);
    }
}
