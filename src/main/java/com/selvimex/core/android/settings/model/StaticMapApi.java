/*
 * Describes a static map request as a mutable bean: a domain, a path, a nested holder of parameter
 * names and a nested holder of the matching values. The outer class and both nested classes
 * compare every field with a null-safe test and hash the same fields. The outer equals and
 * hashCode call the nested classes' own methods. Unlike ReverseGeocodeLookupSettings, each hash
 * here starts from the first field's hash instead of from 1, so an object with every field null
 * hashes to 0. Fields stay null until their setters run.
 */
package com.selvimex.core.android.settings.model;

/**
 * Root element for the static map API.
 */
public final class StaticMapApi {

    /**
     * Domain.
     */
    private String domain;

    /**
     * Parameters for static map.
     */
    private ParameterNames parameterNames;

    /**
     * Optional values for static map parameters defined in ParameterNames.
     */
    private ParameterValues parameterValues;

    /**
     * Path.
     */
    private String path;

    /**
     * A null obj or an object of another class falls through to the else branch and gives false.
     * Each check has the form a != null ? !a.equals(b) : b != null, which is true exactly when the
     * two values differ. For a = "x" and b = null, "x".equals(null) is false, so the check is true
     * and the method returns false. For a and b both null, the check reduces to b != null, which
     * is false, and comparison moves to the next field.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            StaticMapApi other = (StaticMapApi) obj;
            // Same null-safe test as described above. A null domain matches only a null domain.
            if (this.domain != null ? !this.domain.equals(other.domain) : other.domain != null) {
                return false;
            }
            // The nested holders are compared by their own equals, so two separately built holders
            // with the same seven names count as equal.
            if (this.parameterNames != null ? !this.parameterNames.equals(other.parameterNames) : other.parameterNames != null) {
                return false;
            }
            if (this.parameterValues != null ? !this.parameterValues.equals(other.parameterValues) : other.parameterValues != null) {
                return false;
            }
            // The last field's test is negated and returned, so "path does not differ" becomes
            // true.
            return !(this.path != null ? !this.path.equals(other.path) : other.path != null);
        } else {
            return false;
        }
    }

    /**
     * Class that contains the used request parameter names of the API.
     */
    public static final class ParameterNames {

        /**
         * Coordinate parameter.
         */
        private String coordinateParameter;

        /**
         * Height parameter.
         */
        private String heightParameter;

        /**
         * Point parameter.
         */
        private String pointParameter;

        /**
         * Scale parameter.
         */
        private String scaleParameter;

        /**
         * Station point of interest url.
         */
        private String stationPoiUrl;

        /**
         * Width parameter.
         */
        private String widthParameter;

        /**
         * Zoom parameter.
         */
        private String zoomParameter;

        /**
         * Compares the seven name strings in declaration order with the null-safe test, returning
         * false at the first difference. The class is final, so the getClass check only rejects
         * other types, including the ReverseGeocodeLookupSettings nested class that has the same
         * simple name.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && getClass() == obj.getClass()) {
                ParameterNames other = (ParameterNames) obj;
                if (this.coordinateParameter != null ? !this.coordinateParameter.equals(other.coordinateParameter) : other.coordinateParameter != null) {
                    return false;
                }
                if (this.heightParameter != null ? !this.heightParameter.equals(other.heightParameter) : other.heightParameter != null) {
                    return false;
                }
                if (this.pointParameter != null ? !this.pointParameter.equals(other.pointParameter) : other.pointParameter != null) {
                    return false;
                }
                if (this.scaleParameter != null ? !this.scaleParameter.equals(other.scaleParameter) : other.scaleParameter != null) {
                    return false;
                }
                if (this.stationPoiUrl != null ? !this.stationPoiUrl.equals(other.stationPoiUrl) : other.stationPoiUrl != null) {
                    return false;
                }
                if (this.widthParameter != null ? !this.widthParameter.equals(other.widthParameter) : other.widthParameter != null) {
                    return false;
                }
                // The final field's negated test is the result once the six fields before it have
                // matched.
                return !(this.zoomParameter != null ? !this.zoomParameter.equals(other.zoomParameter) : other.zoomParameter != null);
            } else {
                return false;
            }
        }

        public String getCoordinateParameter() {
            return coordinateParameter;
        }

        public String getHeightParameter() {
            return heightParameter;
        }

        public String getPointParameter() {
            return pointParameter;
        }

        public String getScaleParameter() {
            return scaleParameter;
        }

        public String getStationPoiUrl() {
            return stationPoiUrl;
        }

        public String getWidthParameter() {
            return widthParameter;
        }

        public String getZoomParameter() {
            return zoomParameter;
        }

        /**
         * Hashes the same seven fields that equals compares, in a different order. The order does
         * not matter for correctness, because equal objects still produce equal hashes; changing
         * the order would only change the numbers. Worked example with only zoomParameter set to
         * "1", whose String hash is 49: 0, 0, 49, 49*31 = 1519, 1519*31 = 47089, 47089*31 =
         * 1459759, 1459759*31 = 45252529.
         */
        @Override
        public int hashCode() {
            int result = (this.coordinateParameter != null ? this.coordinateParameter.hashCode() : 0);
            result = 31 * result + (this.pointParameter != null ? this.pointParameter.hashCode() : 0);
            result = 31 * result + (this.zoomParameter != null ? this.zoomParameter.hashCode() : 0);
            result = 31 * result + (this.scaleParameter != null ? this.scaleParameter.hashCode() : 0);
            result = 31 * result + (this.stationPoiUrl != null ? this.stationPoiUrl.hashCode() : 0);
            result = 31 * result + (this.heightParameter != null ? this.heightParameter.hashCode() : 0);
            result = 31 * result + (this.widthParameter != null ? this.widthParameter.hashCode() : 0);
            return result;
        }

        /**
         * Each setter stores the string as given; null and empty strings are accepted. Any change
         * alters equals and hashCode, so an instance must not be changed while it is a key in a
         * hash-based collection.
         */
        public void setCoordinateParameter(String coordinateParameter) {
            this.coordinateParameter = coordinateParameter;
        }

        public void setHeightParameter(String heightParameter) {
            this.heightParameter = heightParameter;
        }

        public void setPointParameter(String pointParameter) {
            this.pointParameter = pointParameter;
        }

        public void setScaleParameter(String scaleParameter) {
            this.scaleParameter = scaleParameter;
        }

        public void setStationPoiUrl(String stationPoiUrl) {
            this.stationPoiUrl = stationPoiUrl;
        }

        public void setWidthParameter(String widthParameter) {
            this.widthParameter = widthParameter;
        }

        public void setZoomParameter(String zoomParameter) {
            this.zoomParameter = zoomParameter;
        }
    }


    /**
     * Class that contains the used request parameter values of the API.
     */
    public static final class ParameterValues {

        /**
         * The coordinate values to be used for a coordinate parameter.
         */
        private String coordinateParameter;

        /**
         * Value for the blue POI circle parameter.
         */
        private String poiBlueCircleParameter;

        /**
         * Value for the red POI circle parameter.
         */
        private String poiRedCircleParameter;

        /**
         * The point values to be used for a point parameter.
         */
        private String pointParameter;

        /**
         * The scale values to be used for a scale parameter.
         */
        private String scaleParameter;

        /**
         * Station point of interest url.
         */
        private String stationPoiUrl;

        /**
         * The zoom values to be used for a zoom parameter.
         */
        private String zoomParameter;


        /**
         * Compares the same seven kinds of field as ParameterNames, except that the two POI circle
         * strings take the place of height and width. A null field matches only null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // One line handles both the null case and the other-class case. Short-circuiting skips
            // getClass when obj is null.
            if (obj == null || getClass() != obj.getClass()) return false;

            ParameterValues that = (ParameterValues) obj;

            if (coordinateParameter != null ? !coordinateParameter.equals(that.coordinateParameter) : that.coordinateParameter != null)
                return false;
            if (poiBlueCircleParameter != null ? !poiBlueCircleParameter.equals(that.poiBlueCircleParameter) : that.poiBlueCircleParameter != null)
                return false;
            if (poiRedCircleParameter != null ? !poiRedCircleParameter.equals(that.poiRedCircleParameter) : that.poiRedCircleParameter != null)
                return false;
            if (pointParameter != null ? !pointParameter.equals(that.pointParameter) : that.pointParameter != null)
                return false;
            if (scaleParameter != null ? !scaleParameter.equals(that.scaleParameter) : that.scaleParameter != null)
                return false;
            if (stationPoiUrl != null ? !stationPoiUrl.equals(that.stationPoiUrl) : that.stationPoiUrl != null)
                return false;
            return !(zoomParameter != null ? !zoomParameter.equals(that.zoomParameter) : that.zoomParameter != null);

        }

        public String getCoordinateParameter() {
            return coordinateParameter;
        }

        public String getPoiBlueCircleParameter() {
            return poiBlueCircleParameter;
        }

        public String getPoiRedCircleParameter() {
            return poiRedCircleParameter;
        }

        public String getPointParameter() {
            return pointParameter;
        }

        public String getScaleParameter() {
            return scaleParameter;
        }

        public String getStationPoiUrl() {
            return stationPoiUrl;
        }

        public String getZoomParameter() {
            return zoomParameter;
        }

        /**
         * Starts from stationPoiUrl rather than from 1, then folds in coordinate, point, zoom,
         * scale, red and blue, so an instance with every field null hashes to 0. That is allowed:
         * equal hashes do not require equal objects, only the reverse.
         */
        @Override
        public int hashCode() {
            int result = (stationPoiUrl != null ? stationPoiUrl.hashCode() : 0);
            result = 31 * result + (coordinateParameter != null ? coordinateParameter.hashCode() : 0);
            result = 31 * result + (pointParameter != null ? pointParameter.hashCode() : 0);
            result = 31 * result + (zoomParameter != null ? zoomParameter.hashCode() : 0);
            result = 31 * result + (scaleParameter != null ? scaleParameter.hashCode() : 0);
            result = 31 * result + (poiRedCircleParameter != null ? poiRedCircleParameter.hashCode() : 0);
            result = 31 * result + (poiBlueCircleParameter != null ? poiBlueCircleParameter.hashCode() : 0);
            return result;
        }

        public void setCoordinateParameter(String coordinateParameter) {
            this.coordinateParameter = coordinateParameter;
        }

        /**
         * The POI circle values take part in equals and hashCode like every other field, so
         * setting either one changes both results.
         */
        public void setPoiBlueCircleParameter(String poiBlueCircleParameter) {
            this.poiBlueCircleParameter = poiBlueCircleParameter;
        }

        public void setPoiRedCircleParameter(String poiRedCircleParameter) {
            this.poiRedCircleParameter = poiRedCircleParameter;
        }

        public void setPointParameter(String pointParameter) {
            this.pointParameter = pointParameter;
        }

        public void setScaleParameter(String scaleParameter) {
            this.scaleParameter = scaleParameter;
        }

        public void setStationPoiUrl(String stationPoiUrl) {
            this.stationPoiUrl = stationPoiUrl;
        }

        public void setZoomParameter(String zoomParameter) {
            this.zoomParameter = zoomParameter;
        }

    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the stored ParameterNames instance itself. Changes made through it also change this
     * object's equals and hashCode.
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
     * Adds domain, path, parameterNames and parameterValues in that order, the nested holders
     * through their own hashCode. An object with every field null and one holding a ParameterNames
     * whose seven fields are all null both hash to 0. Equals still tells them apart, because a
     * null parameterNames matches only null.
     */
    @Override
    public int hashCode() {
        int result = (this.domain != null ? this.domain.hashCode() : 0);
        result = 31 * result + (this.path != null ? this.path.hashCode() : 0);
        result = 31 * result + (this.parameterNames != null ? this.parameterNames.hashCode() : 0);
        result = 31 * result + (this.parameterValues != null ? this.parameterValues.hashCode() : 0);
        return result;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Keeps the given reference, so later changes to that ParameterNames show up here. Null is
     * allowed and makes this object match only others that also have null names.
     */
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }

    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    /**
     * The path takes part in equals and hashCode, so changing it changes both.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
