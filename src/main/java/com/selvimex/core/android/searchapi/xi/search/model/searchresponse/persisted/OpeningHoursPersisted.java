/*
 * Maps one titled set of opening hours for a CompanyDetail to an ORMLite table, with the day spans
 * held as a child collection of DaySpanPersisted rows.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Table for the opening hours of a company detail.
 */
@DatabaseTable(tableName = "company_opening_hours")
public class OpeningHoursPersisted {

    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";
    public static final String DAY_SPANS = "day_spans";
    public static final String TITLE = "title";

    /**
     * foreignAutoRefresh makes ORMLite fetch the full CompanyDetail when this row is read, at the
     * cost of one extra query; otherwise only its id would be filled.
     */
    @DatabaseField(columnName = COMPANY_DETAIL_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true)
    private CompanyDetail companyDetail;
    @ForeignCollectionField(columnName = DAY_SPANS)
    private Collection<DaySpanPersisted> daySpans;
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = TITLE)
    private String title;

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    /**
     * Copies the spans into a new ArrayList, so changes to the returned list do not touch the
     * stored collection; building the copy iterates the collection, which reads the child rows if
     * it is lazy. Returns null when the collection was never set.
     */
    public List<DaySpanPersisted> getDaySpanList() {
        return daySpans != null ? new ArrayList<>(daySpans) : null;
    }

    public Collection<DaySpanPersisted> getDaySpans() {
        return daySpans;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public void setDaySpans(Collection<DaySpanPersisted> daySpans) {
        this.daySpans = daySpans;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
