/*
 * Each label is looked up through ResourceHelper.getString2 by its StringIds id, and neither value
 * is stored in this class.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

import com.selvimex.core.android.util.ResourceHelper;

import app.resources.StringIds;

/**
 * Reads the labels from string resources on each call, so they follow the app language.
 */
public class DropPinStringHelperImpl implements DropPinStringHelper {
    @Override
    public String getTipsLabel() {
        return ResourceHelper.getString2(StringIds.nearby_tips);
    }

    @Override
    public String getEventsLabel() {
        return ResourceHelper.getString2(StringIds.nearby_events);
    }
}
