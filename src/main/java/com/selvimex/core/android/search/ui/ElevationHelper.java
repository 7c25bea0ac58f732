/*
 * Sets a view's elevation through ViewCompat to the pixel size of one of the elevation dimension
 * resources. The suggest elevation uses a different dimension depending on whether it sits above
 * the intro screen.
 */
package com.selvimex.core.android.search.ui;

import com.selvimex.core.android.R;
import android.view.View;


import com.selvimex.core.android.util.ResourceHelper;

import androidx.core.view.ViewCompat;

public class ElevationHelper {

    public static void applyIntroScreenElevation(View view) {
        applyElevation(view, R.dimen.intro_screen_elevation);
    }

    public static void applySuggestElevation(View view, boolean isAboveIntroScreen) {
        applyElevation(view, isAboveIntroScreen ? R.dimen.suggest_elevation_above_intro_screen : R.dimen.suggest_elevation_below_intro_screen);
    }

    public static void applySearchBarElevation(View view) {
        applyElevation(view, R.dimen.search_bar_elevation);
    }

    private static void applyElevation(View view, int dimenId) {
        ViewCompat.setElevation(view, ResourceHelper.getDimensionPixelSize2(dimenId));
    }
}
