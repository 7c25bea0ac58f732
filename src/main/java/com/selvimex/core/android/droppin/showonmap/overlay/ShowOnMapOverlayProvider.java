package com.selvimex.core.android.droppin.showonmap.overlay;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.query.FixedQuery;
import com.selvimex.core.android.map.query.QueryFactory;
import com.selvimex.core.android.map.query.SearchQuery;
import com.selvimex.core.android.map.myvr.MapIconCommands;

/**
 * Map overlay for the dropped pin: a pin centred on the given point, or a command that removes it
 * when there is no point.
 */
public class ShowOnMapOverlayProvider extends QueryFactory {

    public SearchQuery createOverlay(GeoPoint point) {
        return new FixedQuery(MapIconCommands.getDropPinCenterCommand(point));
    }

    public SearchQuery createDefaultOverlay() {
        return new FixedQuery(MapIconCommands.getRemoveDropPinCenterCommand());
    }

    /** The pins of a whole group, none of them selected. */
    public SearchQuery get(String group) {
        return new FixedQuery(MapIconCommands.getPoiGroupParametersCommand(group));
    }

    /** The pins of a group with the one of this id selected. */
    public SearchQuery get(String id, String group) {
        return new FixedQuery(MapIconCommands.buildSelectedObjectCommand(id, group));
    }

}
