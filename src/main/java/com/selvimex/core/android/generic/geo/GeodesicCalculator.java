/*
 * Computes the distance in meters between a GeoPoint and a latitude and longitude on the WGS-84
 * ellipsoid. It refines the longitude difference on an auxiliary sphere until it converges, then
 * applies series corrections to get the length.
 */
package com.selvimex.core.android.generic.geo;

import com.selvimex.core.android.location2.GeoPoint;

public class GeodesicCalculator {

    /**
     * Calculates geodesic distance between two points specified by latitude/longitude using Vincenty inverse formula
     * for ellipsoids
     *
     * @param from GeoPoint containing lat/long of starting point in decimal degrees
     * @param lat2 latitude in degrees of the second point
     * @param lon2 longitude in degrees of the second point
     * @return distance between two points in meters
     */
    public double vincentyDistance(GeoPoint from, double lat2, double lon2) {
        double lat1 = from.getLatitude();
        double lon1 = from.getLongitude();
        // Semi-major axis a and semi-minor axis b are in meters, and f is the flattening of the
        // WGS-84 ellipsoid.
        double a = 6378137d;
        double b = 6356752.3142d;
        double f = 1 / 298.257223563;
        double L = Math.toRadians(lon2) - Math.toRadians(lon1);
        // Reduced latitudes map each geodetic latitude onto the auxiliary sphere using the
        // flattening.
        double U1 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat1)));
        double U2 = Math.atan((1 - f) * Math.tan(Math.toRadians(lat2)));
        double sinU1 = Math.sin(U1), cosU1 = Math.cos(U1);
        double sinU2 = Math.sin(U2), cosU2 = Math.cos(U2);
        double cosSqAlpha;
        double sinSigma;
        double cos2SigmaM;
        double cosSigma;
        double sigma;

        double lambda = L;
        double lambdaP;
        // Allows at most 20 passes. If the estimate has not converged by then, e.g. for nearly
        // antipodal points, the loop simply exits and the last computed values are used.
        double iterationLimit = 20;
        do {
            double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
            sinSigma = Math.sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda)
                    + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            // Coincident points give sinSigma of 0, so the azimuth term is set to 0 instead of
            // dividing by zero.
            double sinAlpha = sinSigma == 0 ? 0 : cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // cosSqAlpha is 0 for lines along the equator, where this term is taken as 0 to avoid
            // division by zero.
            cos2SigmaM = cosSqAlpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
            lambdaP = lambda;
            lambda = L
                     + (1 - C) * f * sinAlpha
                     * (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
            double lambdaOrigin = lambda;
            // A relative change below 1e-12 ends the iteration. When lambda is 0, as for two
            // points on the same meridian, the ratio is NaN, the test fails and the loop runs all
            // 20 passes. Sigma is still correct then, so coincident points still give 0 meters.
            if (Math.abs((lambda - lambdaP) / lambdaOrigin) < 1e-12) {
                break;
            }
        } while (--iterationLimit > 0);

        // uSq, A and B are the series coefficients that turn the angular distance sigma into a
        // length on the ellipsoid.
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
        double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = B
                * sinSigma
                * (cos2SigmaM + B / 4
                   * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) - B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma)
                      * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        // Multiplies the minor axis by A and by the corrected angle sigma minus deltaSigma, which
        // gives the result in meters.
        double distance = b * A * (sigma - deltaSigma);

        return distance;

    }
}
