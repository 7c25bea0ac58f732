package com.selvimex.core.android.search.ui;

import android.view.View;

import app.resources.DimenResources;

import com.selvimex.core.android.util.ResourceHelper;

import d.h.j.v;

public class ElevationHelper {

    public static void applyIntroScreenElevation(View view) {
        applyElevation(view, DimenResources.intro_screen_elevation);
    }

    public static void applySuggestElevation(View view, boolean isAboveIntroScreen) {
        applyElevation(view, isAboveIntroScreen ? DimenResources.suggest_elevation_above_intro_screen : DimenResources.suggest_elevation_below_intro_screen);
    }

    public static void applySearchBarElevation(View view) {
        applyElevation(view, DimenResources.search_bar_elevation);
    }

    private static void applyElevation(View view, int dimenId) {
        // The elevation is applied in pixels from the dimension resource.
        v.p0(view, ResourceHelper.getDimensionPixelSize2(dimenId));
    }
}
