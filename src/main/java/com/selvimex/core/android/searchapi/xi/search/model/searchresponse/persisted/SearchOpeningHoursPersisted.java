/*
 * Maps one titled set of opening hours to an ORMLite table tied both to a Company and to a
 * CoreSearchResult, with the day spans held as a child collection of SearchDaySpanPersisted rows.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.detail.SearchDaySpanPersisted;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Persisted table for opening hours in Search SDK.
 */
@DatabaseTable(tableName = "search_opening_hours")
public class SearchOpeningHoursPersisted {

    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";
    public static final String COMPANY_ID_FIELD_NAME = "company_id";
    public static final String DAY_SPANS = "day_spans";
    public static final String TITLE = "title";
    private static final String CORE_SEARCH_RESULT_FIELD_NAME = "core_search_result_id";

    /**
     * The company link is indexed to speed lookups by company, and it is auto-refreshed, so
     * reading a row also fetches the full Company with an extra query.
     */
    @DatabaseField(columnName = COMPANY_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true, index = true)
    private Company company;

    @ForeignCollectionField
    private Collection<SearchDaySpanPersisted> daySpans;

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Unlike company, this link is not auto-refreshed, so after a read only the CoreSearchResult
     * id is filled and its other fields need a separate refresh; the index speeds lookups by
     * search result.
     */
    @DatabaseField(columnName = CORE_SEARCH_RESULT_FIELD_NAME, foreign = true, index = true)
    private CoreSearchResult searchResult;

    @DatabaseField(columnName = TITLE)
    private String title;

    public Company getCompany() {
        return company;
    }

    /**
     * Returns a new ArrayList copy, or null when no collection was set; building it iterates the
     * collection and so reads the child rows if it is lazy.
     */
    public List<SearchDaySpanPersisted> getDaySpanList() {
        return daySpans != null ? new ArrayList<>(daySpans) : null;
    }

    public Collection<SearchDaySpanPersisted> getDaySpans() {
        return daySpans;
    }

    public int getId() {
        return id;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public String getTitle() {
        return title;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setDaySpans(Collection<SearchDaySpanPersisted> daySpans) {
        this.daySpans = daySpans;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
