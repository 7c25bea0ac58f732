/*
 * Holds a list of TipEntity items plus an error flag, and returns the same list through getTips
 * and the EntityList method getListOfEntities. newErrorResponse stands in for a failed request.
 */
package com.selvimex.core.android.droppin.model.rest.propositions;

import com.selvimex.core.android.cache.EntityList;
import com.selvimex.core.android.proposition.list.model.ui.TipEntity;

import java.util.List;

public class TipsResponse implements EntityList<TipEntity> {

    private List<TipEntity> tips;

    private boolean isError;

    /**
     * The tips list stays null in this instance, so check isError before iterating
     * getListOfEntities.
     */
    public static TipsResponse newErrorResponse() {
        TipsResponse response = new TipsResponse();
        response.setError(true);
        return response;
    }

    @Override
    public List<TipEntity> getListOfEntities() {
        return tips;
    }

    public List<TipEntity> getTips() {
        return tips;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setTips(List<TipEntity> tips) {
        this.tips = tips;
    }
}
