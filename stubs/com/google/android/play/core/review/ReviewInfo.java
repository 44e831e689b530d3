// Stand-in for Play Core's in-app review (not served): the ticket for one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
