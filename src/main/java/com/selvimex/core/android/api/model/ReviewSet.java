/*
 * Pairs one provider's review list with that provider's total review count and an optional summary
 * string, which ReviewLoader sets to the provider URL after construction.
 */
package com.selvimex.core.android.api.model;

import com.selvimex.core.android.searchapi.review.model.Review;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;

import java.util.List;

public class ReviewSet {
    private ReviewProvider provider;
    private List<? extends Review> reviews;
    private int totalCount;
    private String providerSummary;

    /**
     * The list is stored as given, not copied. totalCount is kept apart from the list, so it can
     * exceed the list size when a company has more reviews than the list holds.
     */
    public ReviewSet(List<? extends Review> reviews,
                     ReviewProvider provider, int totalCount) {
        this.reviews = reviews;
        this.totalCount = totalCount;
        this.provider = provider;
    }

    /**
     * Stays null until setProviderSummary is called.
     */
    public String getProviderSummary() {
        return providerSummary;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ReviewProvider getProvider() {
        return provider;
    }

    public List<? extends Review> getReviews() {
        return reviews;
    }

    public void setProviderSummary(String summary) {
        providerSummary = summary;
    }
}
