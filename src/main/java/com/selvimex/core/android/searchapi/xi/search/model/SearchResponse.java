/*
 * Holds the top-level parts of a search response as a plain mutable bean: metadata, a Displ block,
 * a list of ad entries, the grouped results and a U2 block. Every accessor returns or stores the
 * reference as is, with no copying or checks, so callers share the same objects and the same list.
 */
package com.selvimex.core.android.searchapi.xi.search.model;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.EmediateInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.U2;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Displ;

import java.util.List;

/**
 * Bean class containing response fields.
 */
public class SearchResponse {

    /**
     * These fields carry no serialization annotations, unlike U2, so any name-based mapping reads
     * them under these exact field names, and renaming one changes the key it is read from.
     */
    private ApiMetaData apiMetaData;
    private Displ displ;
    private List<EmediateInfo> emediateInfo;
    private Search search;
    private U2 u2;

    public ApiMetaData getApiMetaData() {
        return apiMetaData;
    }

    public Displ getDispl() {
        return displ;
    }

    public List<EmediateInfo> getEmediateInfo() {
        return emediateInfo;
    }

    public Search getSearch() {
        return search;
    }

    public U2 getU2() {
        return u2;
    }

    public void setApiMetaData(ApiMetaData apiMetaData) {
        this.apiMetaData = apiMetaData;
    }

    public void setDispl(Displ displ) {
        this.displ = displ;
    }

    public void setEmediateInfo(List<EmediateInfo> emediateInfo) {
        this.emediateInfo = emediateInfo;
    }

    public void setSearch(Search search) {
        this.search = search;
    }

    public void setU2(U2 u2) {
        this.u2 = u2;
    }

}
