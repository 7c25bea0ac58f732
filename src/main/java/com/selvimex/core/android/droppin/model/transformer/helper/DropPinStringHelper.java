/*
 * Interface so that label lookup can be replaced without touching string resources.
 */
package com.selvimex.core.android.droppin.model.transformer.helper;

/**
 * Labels of the nearby tips and events groups.
 */
public interface DropPinStringHelper {
    String getTipsLabel();

    String getEventsLabel();
}
