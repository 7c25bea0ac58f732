/*
 * Converts between latitude/longitude, spherical Mercator meters and pixel coordinates at a zoom
 * level, using the tile size from an integer resource. It also picks a zoom level at which a
 * bounding box fits the screen. locationToPixels goes from degrees to meters to pixels, and
 * pixelsToLocation reverses it; offsetLocation and tileYDistance are built on those two. zoomLevel
 * normalizes the box, measures its share of the world on each axis and takes the lower of the two
 * zooms, capped at 17.
 */
package com.selvimex.core.android.generic;

import android.location.Location;
import android.util.DisplayMetrics;

import app.resources.IntegerResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.ScreenUtils;

public class MapTileCalculator {

    /**
     * Half the equator length in meters for radius 6378137, about 20037508.34. Mercator meters run
     * from -originShift to +originShift.
     */
    private double originShift = 2 * Math.PI * 6378137 / 2.0;
    private final int tileSize = CoreApplication.getAppContext().getResources()
            .getInteger(IntegerResources.map_tile_size);
    private double resolution; // 2 * math.pi * 6378137 / self.tileSize

    public MapTileCalculator() {
        // Meters per pixel at zoom 0; for example, with a 256-pixel tile this is about 156543.03.
        resolution = 2 * Math.PI * 6378137 / tileSize;
    }

    private double resolutionAtZoom(int zoom) {
        // Each zoom step halves the meters per pixel.
        return resolution / Math.pow(2, zoom);
    }

    private boolean isSouthWestOf(Location a, Location b) {
        // The comparison is inclusive, so identical corners count as south-west and need no
        // normalizing.
        return a.getLongitude() <= b.getLongitude() &&
               a.getLatitude() <= b.getLatitude();
    }

    private TilePoint toMercator(double latitude, double longitude) {
        // Longitude scales linearly, with 180 degrees mapping to originShift.
        double x = longitude * originShift / 180.0;
        // Mercator y in degrees, from ln(tan(45° + lat/2)), scaled to meters on the next line.
        // Latitude 0 gives 0.
        double y = Math.log(Math.tan((90 + latitude) * Math.PI / 360.0))
                   / (Math.PI / 180.0);
        y = y * (originShift / 180.0);
        return new TilePoint(x, y);
    }

    private double latToMercatorY(double lat) {
        double sinLat = Math.sin(lat * Math.PI / 180);
        // atanh(sin(lat)) gives Mercator y in radians. It is clamped to [-π, π] and then halved,
        // so the result lies in [-π/2, π/2], and the full latitude range spans π.
        return Math.max(Math.min(Math.log((1 + sinLat) / (1 - sinLat)) / 2d, Math.PI), -Math.PI) / 2d;
    }

    private TilePoint toLatLng(TilePoint point) {
        double x = point.x;
        double y = point.y;
        double lon = x / originShift * 180.0;
        double lat = y / originShift * 180.0;
        // Inverse Mercator: lat = 2·atan(e^y) − π/2 in radians, converted back to degrees.
        lat = 180 / Math.PI * (2 * Math.atan(Math.exp(lat * Math.PI / 180.0)) - Math.PI / 2.0);
        // Latitude goes into x and longitude into y, the reverse of toMercator's order;
        // pixelsToLocation reads them in this order.
        return new TilePoint(lat, lon);
    }

    private TilePoint toPixels(TilePoint point, int zoom) {
        double r = resolutionAtZoom(zoom);
        // Moves the origin to the south-west corner, so pixel y grows northwards. For example,
        // meters (0,0) at zoom 0 with 256-pixel tiles become pixel (128,128).
        double px = (point.x + originShift) / r;
        double py = (point.y + originShift) / r;
        return new TilePoint(px, py);
    }

    private TilePoint toMeters(TilePoint point, int zoom) {
        double r = resolutionAtZoom(zoom);
        double mx = point.x * r - originShift;
        double my = point.y * r - originShift;
        return new TilePoint(mx, my);
    }

    private void normalizeBounds(Location min, Location max) {
        // Swaps each axis independently so that min holds the smaller value; both arguments are
        // mutated in place.
        if (min.getLongitude() > max.getLongitude()) {
            double lonMax = max.getLongitude();
            max.setLongitude(min.getLongitude());
            min.setLongitude(lonMax);
        }
        if (min.getLatitude() > max.getLatitude()) {
            double latMax = max.getLatitude();
            max.setLatitude(min.getLatitude());
            min.setLatitude(latMax);
        }
    }

    private int zoomForSize(int pixelSize, double factor) {
        // floor(log2(pixels / tileSize / factor)). For example, 1024 pixels, a 256-pixel tile and
        // factor 0.5 give log2(8) = 3. A zero factor gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE before zoomLevel caps it.
        return (int) Math.floor(Math.log(pixelSize / (double) tileSize / factor) / Math.log(2));
    }

    public int zoomLevel(Location min, Location max) {
        if (!isSouthWestOf(min, max)) {
            // Copies are normalized, so the caller's Location objects are left untouched.
            normalizeBounds(min = new Location(min), max = new Location(max));
        }

        DisplayMetrics metrics = ScreenUtils.getMetrics2();

        // The box's share of the world's Mercator height; a -90..90 span gives 1.
        double verticalFactor = (latToMercatorY(max.getLatitude()) - latToMercatorY(min.getLatitude())) / Math.PI;
        double horizontalFactor = (max.getLongitude() - min.getLongitude());
        if (horizontalFactor < 0) {
            horizontalFactor += 360; // bounds crossing +/- 180 longitude
        }
        // The fraction of 360 degrees covered; for example, a 90-degree span gives 0.25.
        horizontalFactor = horizontalFactor / 360.0;

        int verticalZoom = zoomForSize(metrics.heightPixels, verticalFactor);
        int horizontalZoom = zoomForSize(metrics.widthPixels, horizontalFactor);

        // Taking the smaller zoom makes both axes fit, and 17 is the upper bound.
        return Math.min(Math.min(verticalZoom, horizontalZoom), 17);
    }

    public Location offsetLocation(Location loc, int dx, int dy, int zoom) {
        TilePoint point = locationToPixels(loc, zoom);
        // dx and dy are pixels at the given zoom; a positive dy moves north because pixel y grows
        // northwards.
        point.x += dx;
        point.y += dy;
        return pixelsToLocation(point, zoom);
    }

    public double tileYDistance(Location loc1, Location loc2, int zoom) {
        TilePoint point1 = locationToPixels(loc1, zoom);
        TilePoint point2 = locationToPixels(loc2, zoom);
        // Vertical pixel distance only, as an absolute value.
        return Math.abs(point2.y - point1.y);
    }

    public TilePoint locationToPixels(Location loc, int zoom) {
        TilePoint mercator = toMercator(loc.getLatitude(), loc.getLongitude());
        return toPixels(mercator, zoom);
    }

    public Location pixelsToLocation(TilePoint point, int zoom) {
        TilePoint meters = toMeters(point, zoom);
        TilePoint latLng = toLatLng(meters);
        // Built with an empty provider name, unlike LocationFactory.
        Location loc = new Location("");
        loc.setLatitude(latLng.x);
        loc.setLongitude(latLng.y);
        return loc;
    }

}
