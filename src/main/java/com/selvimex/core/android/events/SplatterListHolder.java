/*
 * Holds a list of CompanySplatter objects by reference, as passed in, and returns that same list
 * from getSplatters.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;

import java.util.List;

public class SplatterListHolder {
    private List<CompanySplatter> splatters;

    public SplatterListHolder(List<CompanySplatter> list) {
        this.splatters = list;
    }

    public List<CompanySplatter> getSplatters() {
        return this.splatters;
    }
}
