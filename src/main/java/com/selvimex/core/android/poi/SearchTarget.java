/*
 * Immutable value for a search target: query text, location, label, map scale and a highlight
 * flag. It is built either through a constructor or through the nested builder. The shorter
 * constructors default the scale to 0 and the highlight flag to false.
 */
package com.selvimex.core.android.poi;

import android.location.Location;

public class SearchTarget {
    private final String query;
    private final Location location;
    private final String label;
    /**
     * 0 whenever the caller does not supply a scale.
     */
    private final int scale;
    private final boolean highlighted;

    public SearchTarget(String query, Location location, String label) {
        this(query, location, label, 0, false);
    }

    public String getQuery() {
        return query;
    }

    public Location getLocation() {
        return location;
    }

    public String getLabel() {
        return label;
    }


    public int getScale() {
        return scale;
    }

    public boolean isHighlighted() {
        return highlighted;
    }


    public SearchTarget(String query, Location location, String label, int scale) {
        this.query = query;
        this.location = location;
        this.label = label;
        this.scale = scale;
        this.highlighted = false;
    }

    public SearchTarget(String query, Location location, String label, int scale, boolean highlighted) {
        this.query = query;
        this.location = location;
        this.label = label;
        this.scale = scale;
        this.highlighted = highlighted;
    }

    /**
     * Each setter returns the builder for chaining, and any field left unset stays null, 0 or
     * false.
     */
    public static class SearchTargetBuilder {
        private String query;
        private Location location;
        private String label;
        private int scale;
        private boolean highlighted;

        /**
         * Each call creates a new target from the current values, so the builder can be reused
         * after changing a field.
         */
        public SearchTarget build() {
            return new SearchTarget(query, location, label, scale, highlighted);
        }

        public SearchTargetBuilder setQuery(String query) {
            this.query = query;
            return this;
        }

        public SearchTargetBuilder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public SearchTargetBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public SearchTargetBuilder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        public SearchTargetBuilder setScale(int scale) {
            this.scale = scale;
            return this;
        }

    }
}
