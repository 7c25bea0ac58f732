/*
 * Names the sources a review can come from, each with a display name used as is or lowercased.
 */
package com.selvimex.core.android.searchapi.review.model;

import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

/**
 * Source of a review; the display name of SELVIMEX comes from the app name resource.
 */
public enum ReviewProvider {
    SELVIMEX(Constants.SELVIMEX_NAME),
    TRIPADVISOR(Constants.TRIP_ADVISOR_NAME),
    YELP(Constants.YELP_NAME);

    private String name;

    ReviewProvider(String name) {
        this.name = name;
    }

    public String getLowercaseName() {
        // Lowercases with the device's default locale.
        return this.name.toLowerCase();
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are built before the enum's own static fields are set, so the names sit in a
     * nested class that is initialized on first use; SELVIMEX_NAME is read from resources at that
     * moment.
     */
    private static class Constants {
        public static final String SELVIMEX_NAME = ResourceHelper.getString2(StringIds.app_name);
        public static final String TRIP_ADVISOR_NAME = "TripAdvisor";
        public static final String YELP_NAME = "Yelp";
    }
}
