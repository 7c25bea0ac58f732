/*
 * Read-only parsed route shape: an array of features, each holding a geometry, and the route's
 * bounding box; all null unless filled by reflection.
 */
package com.selvimex.core.android.searchapi.getapi.model;

public class RouteGeometries {

    private Feature[] features;
    private StructuredBBox structuredBBox;

    public Feature[] getFeatures() {
        return features;
    }

    public StructuredBBox getStructuredBBox() {
        return structuredBBox;
    }

    public static class Feature {
        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }

        public static class Geometry {
            /**
             * Three levels deep and boxed, so any entry may be null.
             */
            private Double[][][] coordinates;

            public Double[][][] getCoordinates() {
                return coordinates;
            }
        }
    }
}
