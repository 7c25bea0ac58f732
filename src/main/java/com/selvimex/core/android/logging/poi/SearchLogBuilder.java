/*
 * Turns stored search and company log data into tracking model objects. buildCompany makes one
 * company profile entry, and buildCompanyEntries makes a search term for each company log.
 * buildSearch combines search log data, search metadata and those terms into one search entry.
 * Missing search log data or metadata falls back to empty strings and a zero hit count instead of
 * failing.
 */
package com.selvimex.core.android.logging.poi;

import tracking.model.CompanyProfileMeta;
import tracking.model.CompanyProfileMetaFactory;
import tracking.model.CompanySearchMetaFactory;
import tracking.model.CompanySearchMeta;
import tracking.model.SearchTerm;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchLogBuilder {
    CompanySearchMetaFactory searchFactory = new CompanySearchMetaFactory();
    CompanyProfileMetaFactory companyFactory = new CompanyProfileMetaFactory();


    /**
     * Takes the selvimex id directly from the log data, unlike buildCompany, which reads it from
     * the attached company.
     */
    private SearchTerm toCompanyEntry(CompanyLogData companyLogData) {
        return new SearchTerm(companyLogData.getSelvimexId(), companyLogData.isBoughtDistrict(), companyLogData.isBoldTitle(), companyLogData.getOrder(), companyLogData.getRelevanceCode());

    }

    /**
     * companyLogData must not be null. A missing company, or a missing selvimex id, gives an empty id
     * and a non-bold entry.
     */
    public CompanyProfileMeta buildCompany(CompanyLogData companyLogData) {
        // Starts as "" so that a MissingAPIPropertyException from getSelvimexId still leaves an id
        // to pass on.
        String selvimexId = "";
        Company company = companyLogData.getCompany();
        try {
            selvimexId = company != null ? company.getSelvimexId() : "";
        } catch (MissingAPIPropertyException e) {
            // The exception is printed and not rethrown, so the entry is still created with the
            // empty id.
            e.printStackTrace();
        }
        return companyFactory.create(
                selvimexId,
                company != null && company.isBold(),
                companyLogData.getOrder(),
                companyLogData.getRelevanceCode());
    }

    /**
     * Only the first company log sets the relevance code, so logs [A, B] take A's code. When
     * CollectionUtil reports the logs as empty, the code stays "" and the term list is null.
     */
    public CompanySearchMeta buildSearch(CoreSearchLogData searchLogData, CoreSearchMetaData searchMetaData, List<CompanyLogData> companyLogs) {
        String relevanceCode = "";
        List<SearchTerm> companyEntries = null;
        if (CollectionUtil.isNotEmpty(companyLogs)) {
            CompanyLogData logData = companyLogs.get(0);
            relevanceCode = logData.getRelevanceCode();
        }
        companyEntries = buildCompanyEntries(companyLogs);
        return searchFactory.buildSearchMeta(
                searchLogData != null ? searchLogData.getSearchCategory() : "",
                relevanceCode,
                searchMetaData != null ? searchMetaData.getSearchWordFull() : "",
                searchMetaData != null ? searchMetaData.getSearchWord() : "",
                searchMetaData != null ? searchMetaData.getGeoSearchWord() : "",
                companyEntries,
                searchMetaData != null ? searchMetaData.getNumberOfYellowHits() : 0,
                searchLogData != null ? searchLogData.getDistrictCode() : "");
    }

    /**
     * Returns null, not an empty list, unless CollectionUtil.isNotEmpty accepts companyLogs;
     * otherwise gives one term per log, in the same order.
     */
    public List<SearchTerm> buildCompanyEntries(List<CompanyLogData> companyLogs) {
        List<SearchTerm> companyEntries = null;
        if (CollectionUtil.isNotEmpty(companyLogs)) {
            companyEntries = new ArrayList<>();
            for (CompanyLogData companyLogData : companyLogs) {
                companyEntries.add(
                        toCompanyEntry(companyLogData));
            }
        }
        return companyEntries;
    }
}
