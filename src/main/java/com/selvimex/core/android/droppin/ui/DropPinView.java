/*
 * Display contract for the drop pin screen: callers push nearby results, map data or tips to it,
 * or put it into a cleared, empty or error state.
 */
package com.selvimex.core.android.droppin.ui;

import com.selvimex.core.android.droppin.model.ui.MapDataUI;
import com.selvimex.core.android.droppin.model.ui.PropositionsUI;
import com.selvimex.core.android.droppin.model.ui.TipUI;
import com.selvimex.core.android.droppin.model.ui.wrapper.SearchNearbyUI;

public interface DropPinView {

    void showNearby(SearchNearbyUI nearby);

    void showMapData(MapDataUI mapData);

    void clearView();

    void showEmpty();

    void showError();

    void showTips(PropositionsUI<TipUI> tips);


}
