/*
 * Read-only parsed route steps: each feature has properties with the instruction text and a
 * geometry with one coordinate array.
 */
package com.selvimex.core.android.searchapi.getapi.model;

public class RouteInstructions {

    private Feature[] features;

    public Feature[] getFeatures() {
        return features;
    }

    public static class Feature {
        private Properties properties;
        private Geometry geometry;

        public Properties getProperties() {
            return properties;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        /** The instruction's text: the route's instruction pager (an ArrayAdapter of features) shows it. */
        @Override
        public String toString() {
            // Needs properties to be set; called on a feature without them, it fails with a
            // NullPointerException.
            return properties.getInstruction();
        }

        public static class Properties {
            private String instruction;

            public String getInstruction() {
                return instruction;
            }
        }

        public static class Geometry {
            /**
             * Boxed Doubles in one flat array, so entries may be null.
             */
            private Double[] coordinates;

            public Double[] getCoordinates() {
                return coordinates;
            }
        }
    }
}
