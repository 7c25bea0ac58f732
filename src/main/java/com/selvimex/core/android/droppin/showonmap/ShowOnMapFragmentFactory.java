/*
 * Builds the map fragment and its arguments bundle for a map command. Every fragment gets the
 * command's map state under one key, and only the category fragment also gets a category code.
 */
package com.selvimex.core.android.droppin.showonmap;

import android.os.Bundle;

import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.map.command.MapCommand;
import com.selvimex.core.android.showonmap.view.BaseShowOnMapFragment;

public class ShowOnMapFragmentFactory {

    public static Bundle createArguments(MapState viewport) {
        Bundle args = new Bundle();
        args.putParcelable("com.selvimex.core.android.droppin.showonmap.BaseShowOnMapFragment.MAP_VIEWPORT_KEY", viewport);

        return args;
    }

    /**
     * The category code key must match the one CategoryDropPinShowOnMapFragment.onPreMapLoad
     * reads.
     */
    private BaseShowOnMapFragment attachCategoryArguments(CategoryDropPinShowOnMapFragment container, MapState mapState, String group) {
        Bundle args = createArguments(mapState);
        args.putString("com.selvimex.core.android.droppin.showonmap.CategoryDropPinShowOnMapFragment.CATEGORY_CODE_KEY", group);

        container.setArguments(args);

        return container;
    }

    private BaseShowOnMapFragment attachArguments(BaseShowOnMapFragment container, MapState mapState) {
        Bundle args = createArguments(mapState);
        container.setArguments(args);
        return container;
    }

    /**
     * The checks run in a fixed order, so the first true flag wins: a command that is both
     * Wikipedia and tips gets the Wikipedia fragment. Any command that is none of the three gets a
     * category fragment whose code is command.label.
     */
    public BaseShowOnMapFragment createFragment(MapCommand command) {
        BaseShowOnMapFragment fragment;
        MapState mapState = command.target;
        if (command.isWikipedia()) {
            fragment = new WikipediaShowOnMapFragment();
            attachArguments(fragment, mapState);
        } else if (command.isTips()) {
            fragment = new TipsShowOnMapFragment();
            attachArguments(fragment, mapState);
        } else if (command.isEvents()) {
            fragment = new EventShowOnMapFragment();
            attachArguments(fragment, mapState);
        } else {
            fragment = new CategoryDropPinShowOnMapFragment();
            attachCategoryArguments((CategoryDropPinShowOnMapFragment) fragment, mapState, command.label);
        }

        return fragment;
    }

}
