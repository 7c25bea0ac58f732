/*
 * Writes a sort type to an intent extra as its enum name and reads it back. It also maps some sort
 * types to API sort values.
 */
package com.selvimex.core.android.search.results;

import android.content.Intent;

public class SearchSortTypes {
    public enum SortType {
        INVALID,
        DEFAULT,
        ALPHABETICALLY,
        PROXIMITY,
        RATING;

        /**
         * Only RATING and PROXIMITY have an API value; INVALID, DEFAULT and ALPHABETICALLY return
         * null.
         */
        public String getApiValue() {
            switch (this) {
                case RATING:
                    return "review";
                case PROXIMITY:
                    return "distance";
                default:
                    return null;
            }
        }
    }

    private static String SORT_TYPE_EXTRA = "com.selvimex.core.android.search.service.SortType";

    /**
     * A missing extra gives DEFAULT. A stored name that is not a constant makes valueOf throw
     * IllegalArgumentException. For example, putSortType(PROXIMITY) stores "PROXIMITY", which
     * reads back as PROXIMITY with the API value "distance".
     */
    public static SortType getSortType(Intent intent) {
        SortType sortType = SortType.DEFAULT;
        if (intent.getStringExtra(SORT_TYPE_EXTRA) != null)
            sortType = SortType.valueOf(intent.getStringExtra(SORT_TYPE_EXTRA));
        return sortType;
    }

    public static void putSortType(Intent data, SortType sortType) {
        data.putExtra(SORT_TYPE_EXTRA, sortType.name());
    }
}
