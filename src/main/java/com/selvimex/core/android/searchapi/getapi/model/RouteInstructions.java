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

        public static class Properties {
            private String instruction;

            public String getInstruction() {
                return instruction;
            }
        }

        public static class Geometry {
            private Double[] coordinates;

            public Double[] getCoordinates() {
                return coordinates;
            }
        }
    }
}
