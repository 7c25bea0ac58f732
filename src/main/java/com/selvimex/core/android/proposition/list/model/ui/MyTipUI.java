/*
 * Row model for the user's tip list. It extends TipUI with a draft/normal type, a preformatted
 * validity-period text and a flag for rejected or reported tips, all set by MyTipListTransformer.
 */
package com.selvimex.core.android.proposition.list.model.ui;

import com.selvimex.core.android.droppin.model.ui.TipUI;

public class MyTipUI extends TipUI {

    private Type type;

    private String validityPeriod;

    private boolean isRejectedOrReported;

    public Type getType() {
        return type;
    }
    public String getValidityPeriod() {
        return validityPeriod;
    }

    public boolean isRejectedOrReported() {
        return isRejectedOrReported;
    }

    public void setRejectedOrReported(boolean rejectedOrReported) {
        isRejectedOrReported = rejectedOrReported;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    /**
     * DRAFT rows keep their stored image path unchanged, while NORMAL rows get a width-sized list
     * image URL.
     */
    public enum Type {
        DRAFT, NORMAL
    };
}
