/*
 * Gson model with one exposed string, index, null when absent.
 */
package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

public class Displ {

    @Expose
    private String index;

    public String getIndex() {
        return index;
    }
}
