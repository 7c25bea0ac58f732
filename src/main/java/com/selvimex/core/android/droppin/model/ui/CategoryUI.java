/*
 * Mutable holder for one category's display data: a code, a name, a hit count that defaults to 0
 * and the CompanyUI entries listed under it.
 */
package com.selvimex.core.android.droppin.model.ui;

import java.util.List;

public class CategoryUI {
    private String code;
    private List<CompanyUI> companies;
    private int hits;
    private String name;

    public String getCode() {
        return code;
    }

    public List<CompanyUI> getCompanies() {
        return companies;
    }

    public int getHits() {
        return hits;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The caller's list reference is stored, not copied, so later changes to that list show up
     * through getCompanies, and null stays null.
     */
    public void setCompanies(List<CompanyUI> companies) {
        this.companies = companies;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setName(String name) {
        this.name = name;
    }
}
