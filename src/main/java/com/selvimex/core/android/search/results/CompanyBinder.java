/*
 * Base company binder whose two hooks do nothing here. Subclasses override bindCompany to fill a
 * result row and unbind to reset it.
 */
package com.selvimex.core.android.search.results;

import android.content.Context;

import com.selvimex.core.android.searchapi.generic.model.company.Company;

public class CompanyBinder {
    public void bindCompany(Company company, CompanyResultViewHolder companyResultViewHolder, Context context) {
    }

    public void unbind(CompanyResultViewHolder companyResultViewHolder) {
    }
}
