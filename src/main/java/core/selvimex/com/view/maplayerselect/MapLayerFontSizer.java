package core.selvimex.com.view.maplayerselect;

import android.content.Context;

import app.ui.resources.util.Sizes;

import java.util.ArrayList;
import java.util.List;

/*
Utility class for calculating common font size among labels of map layer buttons that are about
to be displayed on map layer selection panel.
*/
public class MapLayerFontSizer {
    /**
     * Holds one label string per layer; equalizeFontSizes does not read them.
     */
    private List<String> labels;
    private int[] fontSizes;

    public MapLayerFontSizer(Context context, List<MapLayerType> layerTypes) {
        final int n = layerTypes.size();
        labels = new ArrayList<String>(n);
        fontSizes = new int[n];
        for (final MapLayerType t : layerTypes) {
            labels.add(context.getString(t.getLabelRes()));
        }
    }

    /**
     * The button list must not be longer than the type list given to the constructor, or the array
     * index overflows.
     */
    public void equalizeFontSizes(List<MapLayerButton> buttons) {
        if (buttons.size() > 0) {
            int i = 0;
            for (MapLayerButton b : buttons) {
                fontSizes[i++] = b.getMaxFontSize();
            }
            int commonFontSize = Sizes.commonFontSize(fontSizes);
            for (MapLayerButton b : buttons) {
                b.setFontSize(commonFontSize);
            }
        }
    }
}
