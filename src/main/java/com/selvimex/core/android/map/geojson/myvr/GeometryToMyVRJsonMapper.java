/*
 * Converts GeoJSON line and polygon coordinate arrays into AddObjectHolders, giving every point
 * the fixed height Z. Styling and object type are left to MyVRGeometryBuilder. A polygon can
 * become a single "poly" object whose later rings are holes. It can also become one "lines" object
 * per ring, drawn as an outline. In both modes every ring after the first has its point order
 * reversed. The multi-geometry methods take parallel id arrays and reject length mismatches with
 * IllegalArgumentException before building anything.
 */
package com.selvimex.core.android.map.geojson.myvr;

import com.selvimex.core.android.map.geojson.model.LineString;
import com.selvimex.core.android.map.geojson.model.MultiLineString;
import com.selvimex.core.android.map.geojson.model.MultiPolygon;
import com.selvimex.core.android.map.geojson.model.Polygon;
import com.selvimex.core.android.map.myvr.model.ExecuteHolder;

import java.util.ArrayList;
import java.util.List;

public class GeometryToMyVRJsonMapper {
    /**
     * Third coordinate given to every generated point; only the first two values of each input
     * coordinate are used.
     */
    public static final int Z = 120;

    private AddObjectHolder getAddObjectHolder(double[][] coords, int id, boolean isPolyAsLine) {
        ExecuteHolder.Execute.Query.Points.Point[] points = getMyVRPoints(coords);
        return MyVRGeometryBuilder.getAddLinesHolder(points, id, isPolyAsLine);
    }

    /**
     * Fills the result back to front, so a ring [a, b, c] yields points [c, b, a].
     */
    private ExecuteHolder.Execute.Query.Points.Point[] getMyVRHolePoints(double[][] coords) {
        ExecuteHolder.Execute.Query.Points.Point[] res = new ExecuteHolder.Execute.Query.Points.Point[coords.length];

        for (int i = 0; i < coords.length; i++) {
            res[coords.length - 1 - i] = new ExecuteHolder.Execute.Query.Points.Point(coords[i][0], coords[i][1], Z);
        }

        return res;
    }

    private ExecuteHolder.Execute.Query.Points.Point[] getMyVRPoints(double[][] coords) {
        ExecuteHolder.Execute.Query.Points.Point[] res = new ExecuteHolder.Execute.Query.Points.Point[coords.length];

        for (int i = 0; i < coords.length; i++) {
            res[i] = new ExecuteHolder.Execute.Query.Points.Point(coords[i][0], coords[i][1], Z);
        }

        return res;
    }

    /**
     * Returns a reversed copy that keeps two values per coordinate, e.g. [[1,2,5],[3,4,6]] becomes
     * [[3,4],[1,2]]; the input array is not changed.
     */
    private double[][] revertPoints(double[][] pointArray) {
        double[][] res = new double[pointArray.length][2];

        for (int i = 0; i < pointArray.length; i++) {
            res[pointArray.length - 1 - i] = new double[]{pointArray[i][0], pointArray[i][1]};
        }

        return res;
    }

    public AddObjectHolder getAddObjectHolderForLine(LineString line, int id) {
        return getAddObjectHolder(line.getCoordinates(), id, false);
    }

    public AddObjectHolder getAddObjectHolderForPoly(Polygon poly, int id) {
        return getAddObjectHolderForPoly(poly.getCoordinates(), id);
    }

    /**
     * Pairs each coordinate array with the id at the same index, so ids[i] becomes the id of the
     * object built from polys[i].
     */
    public AddObjectHolder[] getAddObjectHolders(final double[][][] polys, final int[] ids, boolean isPolyAsLine) {
        if (polys.length != ids.length) {
            throw new IllegalArgumentException("Id array length not equal to line array length");
        }

        AddObjectHolder[] res = new AddObjectHolder[polys.length];

        for (int i = 0; i < polys.length; i++) {
            AddObjectHolder addObjectHolder = getAddObjectHolder(polys[i], ids[i], isPolyAsLine);
            res[i] = addObjectHolder;
        }

        return res;
    }

    /**
     * Each line string of the multi-line becomes one "lines" object with the plain-line inner
     * color.
     */
    public AddObjectHolder[] getAddObjectHoldersForLines(MultiLineString lines, int[] ids) {
        double[][][] polys = lines.getCoordinates();
        return getAddObjectHolders(polys, ids, false);
    }

    /**
     * Flattens every polygon into outline holders, one per ring. ids[i] must therefore hold
     * exactly one id per ring of polygon i, or the inner call throws. Output order is polygon by
     * polygon, ring by ring.
     */
    public AddObjectHolder[] getAddObjectHoldersForPolyAsLines(final MultiPolygon multiPoly, final int[][] ids) {
        double[][][][] polys = multiPoly.getCoordinates();

        if (polys.length != ids.length) {
            throw new IllegalArgumentException("Id array length not equal to polygon array length");
        }

        List<AddObjectHolder> res = new ArrayList<AddObjectHolder>();

        for (int i = 0; i < polys.length; i++) {
            AddObjectHolder[] addObjectHolders = getAddObjectHoldersForPolyAsLines(polys[i], ids[i]);
            for (AddObjectHolder objectHolder : addObjectHolders) {
                res.add(objectHolder);
            }
        }

        return res.toArray(new AddObjectHolder[0]);
    }

    /**
     * One "poly" object per polygon, holes included, using ids[i] for polygon i.
     */
    public AddObjectHolder[] getAddObjectHoldersForPolys(final MultiPolygon multiPoly, final int[] ids) {
        double[][][][] polys = multiPoly.getCoordinates();

        if (polys.length != ids.length) {
            throw new IllegalArgumentException("Id array length not equal to polygon array length");
        }

        AddObjectHolder[] res = new AddObjectHolder[polys.length];

        for (int i = 0; i < polys.length; i++) {
            AddObjectHolder addObjectHolder = getAddObjectHolderForPoly(polys[i], ids[i]);
            res[i] = addObjectHolder;
        }

        return res;
    }

    /**
     * Ring 0 is the outer boundary in input order, and rings 1..n become holes in reversed order.
     * A two-ring polygon therefore gets holes of length 1, and a single-ring polygon leaves holes
     * null.
     */
    private AddObjectHolder getAddObjectHolderForPoly(double[][][] poly, int id) {
        ExecuteHolder.Execute.Query.Points.Point[] points = getMyVRPoints(poly[0]);
        ExecuteHolder.Execute.Query.Points.Point[][] holes = null;

        // iterate holes
        if (poly.length > 1) {
            holes = new ExecuteHolder.Execute.Query.Points.Point[poly.length - 1][];

            for (int i = 1; i < poly.length; i++) {
                holes[i - 1] = getMyVRHolePoints(poly[i]);
            }
        }

        return MyVRGeometryBuilder.getAddPolygonHolder(points, holes, id);
    }

    /**
     * Replaces every ring after the first with its reversed copy inside the caller's array, so the
     * passed coordinates are modified. Calling this twice on the same array restores the original
     * order. All rings then become "lines" objects with the polygon-outline inner color.
     */
    public AddObjectHolder[] getAddObjectHoldersForPolyAsLines(final double[][][] polys, final int[] ids) {
        if (polys.length > 1) {
            for (int i = 1; i < polys.length; i++) {
                polys[i] = revertPoints(polys[i]);
            }
        }

        return getAddObjectHolders(polys, ids, true);
    }
}
