/*
 * Holds the settings for a reverse geocode request as a mutable bean: a domain and a path, a flag
 * for using the city as geo area, and two nested holders. One holder keeps the request parameter
 * names and the other the values that go with them. The outer class and both nested classes each
 * have a default constructor, getters, setters, and an equals and hashCode built from every field,
 * so two objects filled separately with the same contents compare equal. The outer equals and
 * hashCode call the nested classes' own methods, so nested contents decide equality, not nested
 * identity. Fields hold null, 0 or false until their setters run.
 */
package com.selvimex.core.android.settings.model;

/**
 * Root element for the reverse geocode lookup settings.
 */
public final class ReverseGeocodeLookupSettings {

    /**
     * The domain of the API.
     */
    private String domain;

    /**
     * Parameter names that are used in request.
     */
    private ParameterNames parameterNames;

    /**
     * Parameter values that are used in request.
     */
    private ParameterValues parameterValues;

    /**
     * The path of the API.
     */
    private String path;

    /**
     * Indicates if city should be used as geo area.
     */
    private boolean useCityAsGeoArea;

    /**
     * Class that contains the used request parameter names of the API.
     */
    public static final class ParameterNames {

        /**
         * Parameter used for naming the request parameter to set response format.
         */
        private String contentTypeParameterName;

        /**
         * Parameter used for naming the request parameter to set the country.
         */
        private String countryParameterName;

        /**
         * Parameter used for naming the request parameter to set a point.
         */
        private String pointparameterName;

        /**
         * Parameter used for naming the request parameter to set the distance.
         */
        private String distanceParameterName;

        /**
         * Parameter used for naming the request parameter to set numbers of hits.
         */
        private String hitsParameterName;

        /**
         * Parameter used for naming the request parameter to set the type.
         */
        private String typeParameterName;

        /**
         * Compares the six name fields one at a time and returns false at the first difference. A
         * null field matches only a null field in the other object; otherwise String.equals
         * decides. The class is final, so the getClass check only rejects objects of other types,
         * including StaticMapApi.ParameterNames, which is a distinct class despite its simple
         * name.
         */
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
            ParameterNames other = (ParameterNames) obj;
            // This null-then-equals shape repeats for each string field because calling equals on
            // a null field would throw a NullPointerException.
            if (contentTypeParameterName == null) {
                if (other.contentTypeParameterName != null) {
                    return false;
                }
            } else if (!contentTypeParameterName
                    .equals(other.contentTypeParameterName)) {
                return false;
            }
            if (countryParameterName == null) {
                if (other.countryParameterName != null) {
                    return false;
                }
            } else if (!countryParameterName.equals(other.countryParameterName)) {
                return false;
            }
            if (distanceParameterName == null) {
                if (other.distanceParameterName != null) {
                    return false;
                }
            } else if (!distanceParameterName
                    .equals(other.distanceParameterName)) {
                return false;
            }
            if (hitsParameterName == null) {
                if (other.hitsParameterName != null) {
                    return false;
                }
            } else if (!hitsParameterName.equals(other.hitsParameterName)) {
                return false;
            }
            if (pointparameterName == null) {
                if (other.pointparameterName != null) {
                    return false;
                }
            } else if (!pointparameterName.equals(other.pointparameterName)) {
                return false;
            }
            // The last field decides the result directly: both null gives true, and null against
            // non-null gives false.
            if (typeParameterName == null) {
                return other.typeParameterName == null;
            } else
                return typeParameterName.equals(other.typeParameterName);
        }

        public String getContentTypeParameterName() {
            return contentTypeParameterName;
        }

        public String getCountryParameterName() {
            return countryParameterName;
        }

        public String getDistanceParameterName() {
            return distanceParameterName;
        }

        public String getHitsParameterName() {
            return hitsParameterName;
        }

        public String getPointparameterName() {
            return pointparameterName;
        }

        public String getTypeParameterName() {
            return typeParameterName;
        }

        /**
         * Folds the same six fields that equals compares, in the same order, so equal objects hash
         * alike. Before each field's hash is added, the running result is multiplied by 31, and a
         * null field adds 0. With every field null the result is 31 to the sixth power, 887503681.
         * String hashes can push the int past its range, and it wraps silently, which does no harm
         * to a hash.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime
                    * result
                    + (contentTypeParameterName == null ? 0
                    : contentTypeParameterName.hashCode());
            result = prime * result
                    + (countryParameterName == null ? 0 : countryParameterName.hashCode());
            result = prime
                    * result
                    + (distanceParameterName == null ? 0
                    : distanceParameterName.hashCode());
            result = prime
                    * result
                    + (hitsParameterName == null ? 0 : hitsParameterName.hashCode());
            result = prime
                    * result
                    + (pointparameterName == null ? 0 : pointparameterName.hashCode());
            result = prime * result
                    + (typeParameterName == null ? 0 : typeParameterName.hashCode());
            return result;
        }

        /**
         * Every setter changes what equals and hashCode see. An instance used as a key in a
         * hash-based map or set must stay unchanged while it is there, or lookups will miss it.
         */
        public void setContentTypeParameterName(String contentTypeParameterName) {
            this.contentTypeParameterName = contentTypeParameterName;
        }

        public void setCountryParameterName(String countryParameterName) {
            this.countryParameterName = countryParameterName;
        }

        public void setDistanceParameterName(String distanceParameterName) {
            this.distanceParameterName = distanceParameterName;
        }

        public void setHitsParameterName(String hitsParameterName) {
            this.hitsParameterName = hitsParameterName;
        }

        public void setPointparameterName(String pointparameterName) {
            this.pointparameterName = pointparameterName;
        }

        public void setTypeParameterName(String typeParameterName) {
            this.typeParameterName = typeParameterName;
        }
    }

    /**
     * Class that contains the used request parameter values of the API.
     */
    public static final class ParameterValues {

        /**
         * The response format that is requested from the API.
         */
        private String contentTypeParameterValue;

        /**
         * Value of the distance request parameter.
         */
        private int distanceParameterValue;

        /**
         * Parameter used for defining the number of hits this request queries.
         */
        private int hitsParameterValue;

        /**
         * The specific type that is requested from the API.
         */
        private String typeParameterValue;

        /**
         * Compares the two strings with the null-safe test and the two ints by value, stopping at
         * the first difference.
         */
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
            ParameterValues other = (ParameterValues) obj;
            if (contentTypeParameterValue == null) {
                if (other.contentTypeParameterValue != null) {
                    return false;
                }
            } else if (!contentTypeParameterValue
                    .equals(other.contentTypeParameterValue)) {
                return false;
            }
            // The int fields cannot be null and start at 0, so an instance whose distance or hits
            // was never set equals one where the value was explicitly set to 0.
            if (distanceParameterValue != other.distanceParameterValue) {
                return false;
            }
            if (hitsParameterValue != other.hitsParameterValue) {
                return false;
            }
            if (typeParameterValue == null) {
                return other.typeParameterValue == null;
            } else
                return typeParameterValue.equals(other.typeParameterValue);
        }

        public String getContentTypeParameterValue() {
            return contentTypeParameterValue;
        }

        public int getDistanceParameterValue() {
            return distanceParameterValue;
        }

        public int getHitsParameterValue() {
            return hitsParameterValue;
        }

        public String getTypeParameterValue() {
            return typeParameterValue;
        }

        /**
         * The int fields are added as they are, because an int is its own hash. Worked example
         * with both strings null, distance 500 and hits 10: 1, then 31, then 31*31+500 = 1461,
         * then 1461*31+10 = 45301, then 45301*31 = 1404331.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime
                    * result
                    + (contentTypeParameterValue == null ? 0
                    : contentTypeParameterValue.hashCode());
            result = prime * result + distanceParameterValue;
            result = prime * result + hitsParameterValue;
            result = prime * result
                    + (typeParameterValue == null ? 0 : typeParameterValue.hashCode());
            return result;
        }

        public void setContentTypeParameterValue(String contentTypeParameterValue) {
            this.contentTypeParameterValue = contentTypeParameterValue;
        }

        /**
         * Any int is stored as given, including 0 or negative numbers, because this setter checks
         * no range.
         */
        public void setDistanceParameterValue(int distanceParameterValue) {
            this.distanceParameterValue = distanceParameterValue;
        }

        public void setHitsParameterValue(int hitsParameterValue) {
            this.hitsParameterValue = hitsParameterValue;
        }

        public void setTypeParameterValue(String typeParameterValue) {
            this.typeParameterValue = typeParameterValue;
        }
    }

    /**
     * Checks domain, parameterNames, parameterValues, path and then the flag, returning false at
     * the first difference. A null nested holder matches only null. Two non-null holders are
     * compared with their own equals, so separately built holders with the same names or values
     * count as equal.
     */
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
        ReverseGeocodeLookupSettings other = (ReverseGeocodeLookupSettings) obj;
        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!domain.equals(other.domain)) {
            return false;
        }
        if (parameterNames == null) {
            if (other.parameterNames != null) {
                return false;
            }
        } else if (!parameterNames.equals(other.parameterNames)) {
            return false;
        }
        if (parameterValues == null) {
            if (other.parameterValues != null) {
                return false;
            }
        } else if (!parameterValues.equals(other.parameterValues)) {
            return false;
        }
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        // The boolean is the last check, so its comparison is the result once every other field
        // has matched.
        return useCityAsGeoArea == other.useCityAsGeoArea;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the stored ParameterNames instance itself. Changing it through this reference also
     * changes this object's equals and hashCode results.
     */
    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    public String getPath() {
        return path;
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode uses for true and false. Worked example with
     * every field null and the flag false: 1, 31, 961, 29791, 923521, then 923521*31+1237 =
     * 28630388. The nested holders add their own hashCode, which keeps the hash consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (domain == null ? 0 : domain.hashCode());
        result = prime * result
                + (parameterNames == null ? 0 : parameterNames.hashCode());
        result = prime
                * result
                + (parameterValues == null ? 0 : parameterValues.hashCode());
        result = prime * result + (path == null ? 0 : path.hashCode());
        result = prime * result + (useCityAsGeoArea ? 1231 : 1237);
        return result;
    }

    /**
     * Returns false until setUseCityAsGeoArea(true) is called, because a boolean field starts as
     * false.
     */
    public boolean isUseCityAsGeoArea() {
        return useCityAsGeoArea;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Keeps the given reference. Passing null is accepted, and equals then matches this object
     * only against another one whose names holder is also null.
     */
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    /**
     * Works the same way as setParameterNames: the reference is stored, and null is allowed.
     */
    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUseCityAsGeoArea(boolean useCityAsGeoArea) {
        this.useCityAsGeoArea = useCityAsGeoArea;
    }
}
