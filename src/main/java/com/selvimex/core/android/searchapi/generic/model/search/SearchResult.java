package com.selvimex.core.android.searchapi.generic.model.search;

import com.selvimex.core.android.generic.Coordinates;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

/**
 * Any object retrieved as a result from a search implements this. Besides the
 * coordinates of {@link Coordinates} it exposes the result's id and icon group.
 */
public interface SearchResult extends Coordinates {

    @Override
    public double getLatitude();

    @Override
    public double getLongitude();

    /**
     * May throw when the backing data has no id; callers must handle MissingAPIPropertyException.
     */
    public String getSelvimexId() throws MissingAPIPropertyException;

    public String getIconGroup();
}
