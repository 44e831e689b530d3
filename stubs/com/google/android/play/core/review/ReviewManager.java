// Stand-in for Play Core's in-app review, a Play Store service and so a plain stand-in: the flow is logged as
// shown and succeeds, as the Play Store reports success whether or not it showed its dialog.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /**
     * Completes at once with an empty ReviewInfo, while Play Core asks the Play Store and can
     * fail.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow shown on " + activity.getLocalClassName());
        return new Task<>(null);
    }
}
