/*
 * Describes Street View configuration as three nested value types: an availability flag plus
 * lookup settings, which in turn hold a domain, a path and the names of the latitude and longitude
 * parameters. Each level overrides equals and hashCode field by field, and each outer level calls
 * down to the next. Two trees therefore compare equal only when every field at every depth
 * matches. All fields can be changed through setters, so changing one after an object is stored as
 * a hash key changes its hash.
 */
package com.selvimex.core.android.settings.model;

public final class StreetViewSettings {
    private boolean streetViewAvailable;

    private StreetViewLookupSettings streetViewLookupSettings;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; starting from
        // result 1, an available flag gives 31 * 1 + 1231 = 1262 before the lookup term is mixed
        // in.
        result = prime * result + (streetViewAvailable ? 1231 : 1237);
        // A null lookup adds 0, so an available entry with no lookup settings hashes to 1262 * 31
        // = 39122.
        result = prime * result + (streetViewLookupSettings == null ? 0 : streetViewLookupSettings.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison makes any other type return false before the cast below.
        if (getClass() != obj.getClass()) {
            return false;
        }
        StreetViewSettings other = (StreetViewSettings) obj;
        if (streetViewAvailable != other.streetViewAvailable) {
            return false;
        }
        // Two null lookups count as equal; otherwise StreetViewLookupSettings.equals decides, and
        // it compares its own fields and then the parameter names.
        if (streetViewLookupSettings == null) {
            if (other.streetViewLookupSettings != null) {
                return false;
            }
        } else if (!streetViewLookupSettings.equals(other.streetViewLookupSettings)) {
            return false;
        }
        return true;
    }

    public StreetViewSettings() {
    }

    public boolean isStreetViewAvailable() {
        return streetViewAvailable;
    }

    public void setStreetViewAvailable(boolean streetViewAvailable) {
        this.streetViewAvailable = streetViewAvailable;
    }

    public StreetViewLookupSettings getStreetViewLookupSettings() {
        return streetViewLookupSettings;
    }

    public void setStreetViewLookupSettings(StreetViewLookupSettings streetViewLookupSettings) {
        this.streetViewLookupSettings = streetViewLookupSettings;
    }

    /**
     * Where Street View imagery is looked up: a domain, a path and the query parameter names, any
     * of which may be null.
     */
    public static final class StreetViewLookupSettings {

        private String domain;

        private String path;

        private StreetViewParameterNames streetViewParameterNames;

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Fields are folded in declaration order with multiplier 31 and null adds 0, so
            // swapping the domain and path values gives a different hash.
            result = prime * result + ((domain == null) ? 0 : domain.hashCode());
            result = prime * result + ((path == null) ? 0 : path.hashCode());
            result = prime * result
                    + ((streetViewParameterNames == null) ? 0 : streetViewParameterNames.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            StreetViewLookupSettings other = (StreetViewLookupSettings) obj;
            // Each field pair passes when both are null or when the non-null one equals the other,
            // and the first mismatch returns false.
            if (domain == null) {
                if (other.domain != null) {
                    return false;
                }
            } else if (!domain.equals(other.domain)) {
                return false;
            }
            if (path == null) {
                if (other.path != null) {
                    return false;
                }
            } else if (!path.equals(other.path)) {
                return false;
            }
            // Parameter names are compared through their own equals, so matching domain and path
            // alone is not enough for equality.
            if (streetViewParameterNames == null) {
                if (other.streetViewParameterNames != null) {
                    return false;
                }
            } else if (!streetViewParameterNames.equals(other.streetViewParameterNames)) {
                return false;
            }
            return true;
        }

        /**
         * The no-argument constructor leaves domain, path and parameter names null until the
         * setters fill them.
         */
        public StreetViewLookupSettings() {
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public StreetViewParameterNames getStreetViewParameterNames() {
            return streetViewParameterNames;
        }

        public void setStreetViewParameterNames(StreetViewParameterNames streetViewParameterNames) {
            this.streetViewParameterNames = streetViewParameterNames;
        }

        /**
         * Names the latitude and longitude query parameters; instances holding lat and lng are
         * equal and hash alike, but lat/lng and lng/lat are unequal because both methods keep
         * field order.
         */
        public static final class StreetViewParameterNames {

            private String latitudeParameterName;

            private String longitudeParameterName;

            @Override
            public int hashCode() {
                final int prime = 31;
                int result = 1;
                // Latitude is mixed in first, so its hash is multiplied by 31 once more than
                // longitude's.
                result = prime * result
                        + ((latitudeParameterName == null) ? 0 : latitudeParameterName.hashCode());
                result = prime * result
                        + ((longitudeParameterName == null) ? 0 : longitudeParameterName.hashCode());
                return result;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (obj == null) {
                    return false;
                }
                if (getClass() != obj.getClass()) {
                    return false;
                }
                StreetViewParameterNames other = (StreetViewParameterNames) obj;
                // A null name matches only another null name; otherwise String.equals decides, so
                // the match is case-sensitive.
                if (latitudeParameterName == null) {
                    if (other.latitudeParameterName != null) {
                        return false;
                    }
                } else if (!latitudeParameterName.equals(other.latitudeParameterName)) {
                    return false;
                }
                if (longitudeParameterName == null) {
                    if (other.longitudeParameterName != null) {
                        return false;
                    }
                } else if (!longitudeParameterName.equals(other.longitudeParameterName)) {
                    return false;
                }
                return true;
            }

            public StreetViewParameterNames() {
            }

            public String getLatitudeParameterName() {
                return latitudeParameterName;
            }

            public void setLatitudeParameterName(String latitudeParameterName) {
                this.latitudeParameterName = latitudeParameterName;
            }

            public String getLongitudeParameterName() {
                return longitudeParameterName;
            }

            public void setLongitudeParameterName(String longitudeParameterName) {
                this.longitudeParameterName = longitudeParameterName;
            }
        }
    }
}
