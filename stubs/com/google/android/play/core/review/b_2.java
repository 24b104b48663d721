// Stand-in for Play Core's review manager, under the name the app calls: the request fails unless
// the review service grants a review, and launching without a ReviewInfo throws.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import review.ReviewService;

public final class b_2 {
    private final ReviewService service;

    public b_2(ReviewService service) {
        this.service = service;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(service.grants() ? new ReviewInfo() : null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        if (info == null) throw new IllegalArgumentException("ReviewInfo is null");
        return new Task<>(null);
    }
}
