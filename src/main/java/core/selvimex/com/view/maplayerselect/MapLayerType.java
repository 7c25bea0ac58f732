/*
 * Maps each of the four map layer types to the drawable shown on its button and the string
 * resource used for its label.
 */
package core.selvimex.com.view.maplayerselect;

import com.selvimex.core.android.R;
import app.ui.resources.ResourceIds;

public enum MapLayerType {
    NORMAL,
    AERIAL,
    HYBRID,
    NAUTICAL;

    public int getButtonLayoutRes() {
        switch (this) {
            case NORMAL:
                return R.drawable.normal_layer_button;
            case AERIAL:
                return R.drawable.aerial_layer_button;
            case HYBRID:
                return R.drawable.hybrid_layer_button;
            case NAUTICAL:
                return R.drawable.nautical_layer_button;

        }
        // Not reached for any of the four constants, since each case returns; Java still requires
        // a return after the switch.
        return -1;
    }

    public int getLabelRes() {
        switch (this) {
            case NORMAL:
                return ResourceIds.map_type_normal;
            case AERIAL:
                return ResourceIds.map_type_aerial;
            case HYBRID:
                return ResourceIds.map_type_hybrid;
            case NAUTICAL:
                return ResourceIds.map_type_nautical;

        }
        // Likewise unreachable for the four declared constants, since each case returns.
        return -1;
    }
}
