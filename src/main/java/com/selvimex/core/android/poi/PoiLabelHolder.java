/*
 * Holds a single POI label, and offers a static reader that pulls the label extra from an Intent,
 * returning null when the extra is absent.
 */
package com.selvimex.core.android.poi;

import android.content.Intent;

public class PoiLabelHolder {
    public static String getLabelFromIntent(Intent intent) {
        return intent.getStringExtra("com.selvimex.core.android.search.service.SearchParameters.POI_LABEL_KEY");
    }

    private String label;

    public PoiLabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
