/*
 * Holds one card's date value and the resource ids of its container, image and description views,
 * while each subclass builds its own headline text.
 */
package com.selvimex.core.android.personcards;

import android.text.SpannableString;

/**
 * Base class for days (i.e. a birthday, etc.)
 * 
 */
public abstract class PersonCardBase {

    public final String name;
    public final int containerId;
    public final int imageId;
    public final int descriptionId;

    /**
     * The package-private constructor means only classes in this package can create cards.
     */
    PersonCardBase(final String name, final int containerId, final int imageId,
            final int descriptionId) {

        this.name = name;
        this.containerId = containerId;
        this.imageId = imageId;
        this.descriptionId = descriptionId;

    }

    public abstract SpannableString createHeadline(String personName);
}
