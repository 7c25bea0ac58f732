/*
 * Declares the dependency graph for MapActivity. A Builder takes a MapModule, each inject method
 * accepts one fragment type, and two methods hand out builders for the proposition and show-on-map
 * components.
 */
package com.selvimex.core.android.map.di;

import com.selvimex.core.android.location2.ActivityComponent;
import com.selvimex.core.android.location2.ComponentBuilder;
import com.selvimex.core.android.droppin.showonmap.di.ShowOnMapComponent;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.droppin.ui.DropPinFragment;
import com.selvimex.core.android.poi.LongHoldPoiFragment;
import com.selvimex.core.android.proposition.details.view.DropPinEventDetailFragment;
import com.selvimex.core.android.proposition.details.view.TipDetailBottomSheet;
import com.selvimex.core.android.proposition.details.view.TipDetailFragment;
import com.selvimex.core.android.proposition.component.PropositionComponent;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.routesearch.ViaRouteFragment;

public interface MapComponent extends ActivityComponent<MapActivity> {

    interface Builder extends ComponentBuilder<MapModule, MapComponent>{
        /**
         * Supplies the MapModule whose provide methods create the map-scoped objects, and returns
         * the Builder so further builder calls can chain.
         */
        Builder module(MapModule module);
    }

    void injectDropPinDetail(final DropPinEventDetailFragment fragmentActivity);

    void injectDetails(final TipDetailFragment tipDetailFragment);

    void injectPreferences(final LongHoldPoiFragment longHoldPoiFragment);

    void injectEvent(final ViaRouteFragment routeSearchFragment);

    void injectState(final RouteSearchFragment routeSearchFragment);

    void injectDetailsView(final TipDetailBottomSheet tipDetailFragment);

    PropositionComponent.Builder getPropositionComponentBuilder();

    void injectInteractor(final DropPinFragment dropPinFragment);

    /**
     * Returns a builder rather than a finished component, so the caller supplies that component's
     * own inputs before building it.
     */
    ShowOnMapComponent.Builder getShowOnMapComponent();
}
