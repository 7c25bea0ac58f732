/*
 * Presenter contract for a drop-pin layer with lifecycle. fetch acts on the current item,
 * showOnMap attaches a view pager with map state, padding and size, and setVisible toggles the
 * layer.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

import com.selvimex.core.android.arch.Lifecycle;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.location2.Padding;
import com.selvimex.core.android.showonmap.view.ShowOnMapView;

public interface DropPinView<T> extends Lifecycle {

    void fetch();

    void showOnMap(ShowOnMapView<T> viewPager,
                   MapState mapState, Padding padding,
                   double size);


    void setVisible(boolean visibile);
}
