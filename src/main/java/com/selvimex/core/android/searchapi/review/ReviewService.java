/*
 * Static entry point for review requests, built on an IReviewService proxy kept in a
 * VersionedHolder. Each call first refreshes the holder through VersionedRestLoader while holding
 * a read lock that is shared with that loader, then issues the request. The ranged overload
 * returns only the main reviews list; the single-argument overload returns the whole response.
 */
package com.selvimex.core.android.searchapi.review;

import com.selvimex.core.android.generic.VersionedHolder;
import com.selvimex.core.android.generic.VersionedRestLoader;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.searchapi.review.model.ReviewsResponse;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;
import rx.functions.Func1;

public class ReviewService {

    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    private static VersionedHolder<IReviewService> INSTANCE;

    public static Observable<List<ReviewRemote>> getCompanyReviews(String companyId, int reviewsFrom, int reviewsTo) {
        // Range bounds are sent as query strings, so 0 and 10 become "0" and "10".
        return getInstance().search(companyId, String.valueOf(reviewsFrom), String.valueOf(reviewsTo))
                .map(new Func1<ReviewsResponse, List<ReviewRemote>>() {
                    @Override
                    public List<ReviewRemote> call(ReviewsResponse reviewsResponse) {
                        return reviewsResponse.getReviews();
                    }
                });
    }

    private static IReviewService getInstance() {
        LOCK.readLock().lock();
        try {
            // The lock itself is handed to the loader, and the returned holder replaces the stored
            // one before its value is read.
            INSTANCE = VersionedRestLoader.getFreshHolder(LOCK, INSTANCE, IReviewService.class);
            return INSTANCE.getValue();
        } finally {
            LOCK.readLock().unlock();
        }
    }

    public static Observable<ReviewsResponse> getCompanyReviews(String companyId) {
        return getInstance().getPreviews(companyId);
    }

}
