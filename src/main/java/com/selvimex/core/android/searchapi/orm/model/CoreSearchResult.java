/*
 * Models a stored search result: a display type saying which index the result is shown from, a
 * banner flag, a proximity hit count and a collection of Foodie rows that point back to it. The
 * nested DisplayType enum converts between constants, their short index strings and Intent extras,
 * so screens can pass the chosen type under DISPLAY_TYPE_KEY and read it back with a fallback.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.content.Intent;

import com.selvimex.core.android.search.service.SearchIntents;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.Foodie;
import com.selvimex.core.android.util.StringUtil;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the core data class that act as a official third party representation of the search result.
 */

@DatabaseTable(tableName = "core_search_result")
public class CoreSearchResult {

    public static final String DISPLAY_YP = "yp";
    public static final String DISPLAY_WP = "wp";
    public static final String DISPLAY_GEO = "geo";
    public static final String DISPLAY_WEBSHOP = "webshop";
    /**
     * Intent extra key under which setDisplayTypeOnIntent stores the type's index string and
     * getDisplayTypeFromIntent reads it.
     */
    public static final String DISPLAY_TYPE_KEY = "com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayTypeKey";

    @SuppressWarnings("unused")
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private boolean hasBanners;

    @DatabaseField
    private DisplayType displayType;

    @DatabaseField
    private int totalNumberOfHitsInProximity;

    /**
     * Filled by ORMLite when the row is loaded through a DAO; on an object built with the
     * constructor it stays null until setFoodies runs.
     */
    @ForeignCollectionField
    private ForeignCollection<Foodie> foodies;

    public enum DisplayType {

        YP(DISPLAY_YP),
        WP(DISPLAY_WP),
        GEO(DISPLAY_GEO),
        WEBSHOP(DISPLAY_WEBSHOP),
        UNKNOWN("");

        private final String mIndexString;

        DisplayType(final String theIndexString) {
            mIndexString = theIndexString;
        }

        /**
         * The index string serves both for matching in displayTypefromString and as the value
         * written to intents, so changing one changes both.
         */
        @Override
        public String toString() {
            return mIndexString;
        }

        public static DisplayType displayTypefromString(final String theString) {
            return displayTypefromString(theString, DisplayType.YP);
        }

        /**
         * Returns the first constant, in declaration order, whose string matches under
         * StringUtil.isEqualIgnoreCase, else the given default; for example an unmatched "abc"
         * with default WP gives WP.
         */
        public static DisplayType displayTypefromString(final String theString, final DisplayType thDefaultType) {
            if (!StringUtil.isEmpty(theString)) {
                for (DisplayType someType : DisplayType.values()) {
                    if (StringUtil.isEqualIgnoreCase(theString, someType.toString())) {
                        return someType;
                    }
                }
            }
            return thDefaultType;
        }

        public static DisplayType getDisplayTypeFromIntent(final Intent theIntent) {
            return getDisplayTypeFromIntent(theIntent, DisplayType.YP);
        }

        /**
         * The webshop flag read by SearchIntents wins over the string extra: an intent flagged for
         * webshop whose extra is "geo" still yields WEBSHOP.
         */
        public static DisplayType getDisplayTypeFromIntent(final Intent theIntent, final DisplayType theDefaultType) {
            if (SearchIntents.getWebshopSearch(theIntent)) {
                return WEBSHOP;
            }
            final String someDisplayType = theIntent.getStringExtra(DISPLAY_TYPE_KEY);
            return displayTypefromString(someDisplayType, theDefaultType);
        }

        public static void setDisplayTypeOnIntent(final Intent theIntent, final DisplayType theDisplayType) {
            theIntent.putExtra(DISPLAY_TYPE_KEY, theDisplayType.toString());
        }
    }

    public CoreSearchResult() {

    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    /**
     * Copies into a new list, which iterates the collection and, for ORMLite's default lazy
     * collection, reads the rows from the database; gives null, not an empty list, when foodies
     * was never set.
     */
    public List<Foodie> getFoodieList() {
        return foodies != null ? new ArrayList<Foodie>(foodies) : null;
    }

    public ForeignCollection<Foodie> getFoodies() {
        return foodies;
    }

    public long getId() {
        return id;
    }

    public int getTotalNumberOfHitsInProximity() {
        return totalNumberOfHitsInProximity;
    }

    /**
     * Each is-method calls equals on displayType, so a type must be set or loaded before any of
     * them is called.
     */
    public boolean isGeo() {
        return displayType.equals(DisplayType.GEO);
    }

    public boolean isHasBanners() {
        return hasBanners;
    }

    public boolean isWebshop() {
        return displayType.equals(DisplayType.WEBSHOP);
    }

    public boolean isWp() {
        return displayType.equals(DisplayType.WP);
    }

    public boolean isYp() {
        return displayType.equals(DisplayType.YP);
    }

    public void setDisplayType(final DisplayType theDisplayType) {
        displayType = theDisplayType;
    }

    public void setFoodies(ForeignCollection<Foodie> foodies) {
        this.foodies = foodies;
    }

    public void setHasBanners(boolean hasBanners) {
        this.hasBanners = hasBanners;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTotalNumberOfHitsInProximity(int totalNumberOfHitsInProximity) {
        this.totalNumberOfHitsInProximity = totalNumberOfHitsInProximity;
    }
}
