/*
 * Builds a ReviewGroup for a company by zipping the response's remote review stream with the
 * cached reviews stored under the company's Selvimex id. The zipped pair is merged into one
 * Selvimex list, and each provider's list is then wrapped in a ReviewSet. Rating counts and
 * summary URLs are read from the company once, when fetchReviewBundle is called. The TripAdvisor
 * and Yelp lists are read from the response only when a zipped value reaches map. The private
 * helpers turn a missing rating into a null URL or a zero count, and skip building a set whose
 * list has no reviews.
 */
package com.selvimex.core.android.api.loader;

import com.selvimex.core.android.api.model.ReviewGroup;
import com.selvimex.core.android.api.model.ReviewRealm;
import com.selvimex.core.android.api.model.ReviewSet;
import com.selvimex.core.android.api.util.ReviewUtils;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.searchapi.review.model.ReviewsResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ExternalRatingRealm;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.ListUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ReviewLoader {

    /**
     * Returns null when the provider has no rating, which later leaves that set's summary unset.
     */
    private String extractUrl(ExternalRatingRealm rating) {
        return rating != null ? rating.getUrl() : null;
    }

    /**
     * A missing rating counts as zero reviews, so that provider's set, if built, reports a total
     * of 0.
     */
    private int extractReviewCount(ExternalRatingRealm rating) {
        return rating != null ? rating.getNumberOfReviews() : 0;
    }

    /**
     * Returns null when CollectionUtil.isNotEmpty rejects the list, so a provider with no reviews
     * gets a null slot in the ReviewGroup instead of an empty set. The URL is attached only to a
     * set that was actually built.
     */
    private ReviewSet buildReviewSet(List<? extends Review> rx, ReviewProvider rp, int totalCount, String url) {
        ReviewSet set = null;
        if (CollectionUtil.isNotEmpty(rx)) {
            set = new ReviewSet(rx, rp, totalCount);

            if (url != null) {
                set.setProviderSummary(url);
            }
        }
        return set;
    }

    /**
     * Pairs the remote Selvimex reviews with cached local ones and builds one set per provider. If
     * reviewShown is 3 and 10 reviews arrive, only the first 3 remote ones are kept, and cached
     * duplicates among them are dropped.
     */
    public Observable<ReviewGroup> fetchReviewBundle(
            final ReviewsResponse response,
            final CompanyDetailRealm company,
            final int reviewShown) {

        final ExternalRatingRealm tr = company.getTripAdvisorRating();
        final ExternalRatingRealm yr = company.getYelpRating();

        final int enrioTotal = company.getNumberOfReviews();

        final int tripAdvisorTotal = extractReviewCount(tr);
        final int yelpTotal = extractReviewCount(yr);

        final String tripAdvisorUrl = extractUrl(tr);
        final String yelpUrl = extractUrl(yr);

        // zipWith pairs each emission of the remote stream with the matching emission of the
        // cached stream, so one merged list is produced per pair, and the result ends when either
        // source ends.
        return response.getReviewsObservable().zipWith(RealmManager.getCachedEntries(company.getSelvimexId()),
                new Func2<List<? extends Review>, List<ReviewRealm>, List<Review>>() {
                    @Override
                    public List<Review> call(List<? extends Review> x, List<ReviewRealm> y) {
                        // mergeReviews takes ReviewRemote elements, which is why the emitted list
                        // is cast before trimming.
                        List<ReviewRemote> remotes = (List<ReviewRemote>) x;
                        List<ReviewRemote> trimmed = ListUtils.take(remotes, reviewShown);
                        List<ReviewRealm> cached = y;

                        // reviewShown is used twice: once to trim the remote list and again as the
                        // limit of the duplicate check inside mergeReviews.
                        return ReviewUtils.mergeReviews(cached, trimmed, reviewShown);
                    }
                })

                .map(new Func1<List<Review>, ReviewGroup>() {
                    @Override
                    public ReviewGroup call(List<Review> reviews) {
                        // The Selvimex set gets the company's total count and no summary URL.
                        ReviewSet enrio = buildReviewSet(
                                reviews, ReviewProvider.SELVIMEX,
                                enrioTotal, null);

                        // The TripAdvisor and Yelp lists come straight from the response, neither
                        // trimmed nor merged with the cache, and each carries its own count and
                        // URL.
                        ReviewSet trip = buildReviewSet(
                                response.getTripAdvisorReviews(),
                                ReviewProvider.TRIPADVISOR,
                                tripAdvisorTotal, tripAdvisorUrl);

                        ReviewSet yelp = buildReviewSet(
                                response.getYelpReviews(),
                                ReviewProvider.YELP,
                                yelpTotal, yelpUrl);

                        // Any of the three sets may be null here when its list was empty.
                        return new ReviewGroup(enrio, trip, yelp);
                    }
                });
    }
}
