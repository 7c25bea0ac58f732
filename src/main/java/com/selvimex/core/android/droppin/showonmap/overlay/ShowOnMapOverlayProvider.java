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

    @Override
    public SearchQuery createOverlay(GeoPoint point) {
        return new FixedQuery(MapIconCommands.getDropPinCenterCommand(point));
    }

    @Override
    public SearchQuery createDefaultOverlay() {
        return new FixedQuery(MapIconCommands.getRemoveDropPinCenterCommand());
    }

}
