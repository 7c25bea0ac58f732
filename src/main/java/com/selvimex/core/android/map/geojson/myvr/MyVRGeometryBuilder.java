/*
 * Fills AddObjects for lines and polygons from a shared base of id, points and outline styling. It
 * also wraps them in holders and builds executeOnLayer JSON commands. The styling constants are
 * static and shared by every object built. The inner and outer widths come from app dimension
 * resources, read once during class initialization.
 */
package com.selvimex.core.android.map.geojson.myvr;

import com.selvimex.core.android.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.myvr.MyvrUtils;
import com.selvimex.core.android.map.myvr.model.ExecuteHolder;


import java.util.HashMap;
import java.util.Map;

public class MyVRGeometryBuilder {
    private static final Color outlineInnerColorPoly = new Color(0.0, 0.0, 0.0, 1.0);
    private static final Color outlineInnerColorLine = new Color(0.0, 0.0, 1.0, 1.0);
    private static final Color outlineOuterColor = new Color(1.0, 1.0, 1.0, 1.0);

    /**
     * Read through CoreApplication.getAppContext() when the class is first loaded, so the
     * application context must already be available by then.
     */
    private static final int outlineInnerSize = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.place_geometry_outline_inner_size);
    private static final int outlineOuterSize = CoreApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.place_geometry_outline_outer_size);

    /**
     * Marks the object as "lines" and picks the inner color: the first color for polygon outlines,
     * the second for ordinary lines.
     */
    public static AddObjectHolder getAddLinesHolder(ExecuteHolder.Execute.Query.Points.Point[] points, int id, boolean isPolyAsLine) {
        AddObjectHolder res = new AddObjectHolder();
        AddObject addObject = getCommonGeometryAddObject(points, id);
        addObject.setType("lines");

        // it is either a polygon outline or a line
        if (isPolyAsLine) {
            addObject.setInnerColor(outlineInnerColorPoly);
        } else {
            addObject.setInnerColor(outlineInnerColorLine);
        }

        res.setAddObject(addObject);

        return res;
    }

    /**
     * Sets no inner color, and overrides the base closed=false with true. The holes argument is
     * stored as given, null included.
     */
    public static AddObjectHolder getAddPolygonHolder(ExecuteHolder.Execute.Query.Points.Point[] points, ExecuteHolder.Execute.Query.Points.Point[][] holes, int id) {
        AddObjectHolder res = new AddObjectHolder();
        AddObject addObject = getCommonGeometryAddObject(points, id);

        addObject.setClosed(true);
        addObject.setHoles(holes);
        addObject.setType("poly");
        res.setAddObject(addObject);

        return res;
    }

    /**
     * Base values shared by both object kinds, which callers override where needed: dynamic true,
     * fixed scale false, not closed, outer color and both widths from the static constants.
     */
    private static AddObject getCommonGeometryAddObject(ExecuteHolder.Execute.Query.Points.Point[] points, int id) {
        AddObject res = new AddObject();
        res.setPoints(points);

        res.setId(id);
        res.setDynamic(true);

        res.setInnerSize(outlineInnerSize);
        res.setOuterSize(outlineOuterSize);
        res.setOuterColor(outlineOuterColor);

        res.setFixedScale(false);
        res.setClosed(false);

        return res;
    }

    /**
     * Always targets layer 9 and wraps the id in a RemoveObjectHolder as the query.
     */
    public static String getJsonCommandToRemoveObject(int id) {
        RemoveObject removeObject = new RemoveObject();
        removeObject.setId(id);

        RemoveObjectHolder removeObjectHolder = new RemoveObjectHolder();
        removeObjectHolder.setRemoveObject(removeObject);

        return getJsonExecuteCommand(9, removeObjectHolder);
    }

    /**
     * Builds {"executeOnLayer": {"id": layerId, "query": query}} as nested maps and hands the
     * whole structure to MyvrUtils.toJson for serialization.
     */
    public static String getJsonExecuteCommand(int layerId, Object query) {
        Map<String, Object> executeOnLayer = new HashMap<String, Object>();
        Map<String, Object> command = new HashMap<String, Object>();
        executeOnLayer.put("executeOnLayer", command);

        command.put("id", layerId);
        command.put("query", query);

        return MyvrUtils.toJson(executeOnLayer);
    }
}
