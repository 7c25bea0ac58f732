/*
 * Root object for a response mapped by Gson, with a search section and a displ section. @Expose
 * marks both fields for Gson builders that handle only exposed fields.
 */
package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

public class SplatterServiceResponse {

    @Expose
    private Search search;
    @Expose
    private Displ displ;

    /**
     * @return The search
     */
    public Search getSearch() {
        return search;
    }

    public Displ getDispl() {
        return displ;
    }

    public void setDispl(Displ displ) {
        this.displ = displ;
    }

    /**
     * @param search The search
     */
    public void setSearch(Search search) {
        this.search = search;
    }

}
