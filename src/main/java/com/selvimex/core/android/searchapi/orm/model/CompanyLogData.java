/*
 * Persists logging details about one company as it appeared in one search result, as a row of
 * company_log_data that points to a CoreSearchResult and a Company through two indexed foreign
 * columns. ORMLite builds rows through the no-argument constructor and the setters, while the
 * two-argument constructor sets both links at creation. The class is also Parcelable:
 * writeToParcel and the protected Parcel constructor, reached through CREATOR, carry only part of
 * the state, so a parcelled copy cannot stand in for the stored row.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Company table info that is interesting for logging purposes
 */
@DatabaseTable(tableName = "company_log_data")
public class CompanyLogData implements Parcelable{

    public static final String ID_FIELD_NAME = "id";

    /**
     * Column names shared with the annotations below so queries can use the same strings; they
     * have the same values as the constants in CoreSearchResultMapping.
     */
    public static final String CORE_SEARCH_RESULT_FIELD_NAME = "search_result_id";

    public static final String ENTITY_FIELD_NAME = "entity_id";

    /**
     * Assigned by the database on insert, so it reads 0 on a new object and on any copy rebuilt
     * from a parcel.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * The enclosing core search result this company is on
     */
    @DatabaseField(columnName = CORE_SEARCH_RESULT_FIELD_NAME, foreign = true, index = true)
    private CoreSearchResult searchResult;

    /**
     * As a foreign field only the Company's id is kept in entity_id; a loaded row gives a Company
     * with just that id filled until it is refreshed.
     */
    @DatabaseField(columnName = ENTITY_FIELD_NAME, foreign = true, index = true)
    private Company company;

    @DatabaseField
    private String selvimexId;
    @DatabaseField
    private boolean isBoldTitle;
    @DatabaseField
    private boolean isBoughtDistrict;
    @DatabaseField
    private String relevanceCode;
    @DatabaseField
    private String relevanceLevel;

    @DatabaseField
    private long order;
    @DatabaseField
    private long backEndPoints;
    @DatabaseField
    private String packageName;
    @DatabaseField
    private String extractDate;


    /**
     * Required by Parcelable; createFromParcel hands the parcel to the protected constructor, and
     * newArray only allocates an array of nulls.
     */
    public final static Parcelable.Creator<CompanyLogData> CREATOR = new Parcelable.Creator<CompanyLogData>() {

        @Override
        public CompanyLogData createFromParcel(Parcel parcelReceived) {
            return new CompanyLogData(parcelReceived);
        }

        @Override
        public CompanyLogData[] newArray(int size) {
            return new CompanyLogData[size];
        }
    };

    public CompanyLogData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only these five fields cross the parcel; the id, foreign references, selvimexId, the flags
        // and relevanceCode come back as defaults. Writes must stay in the same order and types as
        // the reads in the Parcel constructor.
        out.writeString(relevanceLevel);
        out.writeLong(order);
        out.writeLong(backEndPoints);
        out.writeString(packageName);
        out.writeString(extractDate);
    }

    public long getBackEndPoints() {
        return backEndPoints;
    }

    public Company getCompany() {
        return company;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public String getExtractDate() {
        return extractDate;
    }

    public long getId() {
        return id;
    }

    public long getOrder() {
        return order;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRelevanceCode() {
        return relevanceCode;
    }

    public String getRelevanceLevel() {
        return relevanceLevel;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public boolean isBoldTitle() {
        return isBoldTitle;
    }

    public boolean isBoughtDistrict() {
        return isBoughtDistrict;
    }

    public void setBackEndPoints(long backEndPoints) {
        this.backEndPoints = backEndPoints;
    }

    public void setBoldTitle(boolean isBoldTitle) {
        this.isBoldTitle = isBoldTitle;
    }

    public void setBoughtDistrict(boolean isBoughtDistrict) {
        this.isBoughtDistrict = isBoughtDistrict;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setExtractDate(String extractDate) {
        this.extractDate = extractDate;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRelevanceCode(String relevanceCode) {
        this.relevanceCode = relevanceCode;
    }

    public void setRelevanceLevel(String relevanceLevel) {
        this.relevanceLevel = relevanceLevel;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Sets only the two links; every other column keeps its Java default, 0, false or null, until
     * a setter runs.
     */
    public CompanyLogData(CoreSearchResult searchResult, Company company) {
        this.company = company;
        this.searchResult = searchResult;
    }

    /** READ FROM PARCEL
     * ----------------------------------------------------
     */
    protected CompanyLogData(Parcel in) {
        // Must read in the exact order writeToParcel writes: swapping the two readLong calls would
        // silently exchange order and backEndPoints, since both are longs and nothing fails.
        this.relevanceLevel = in.readString();
        this.order = in.readLong();
        this.backEndPoints = in.readLong();
        this.packageName = in.readString();
        this.extractDate =in.readString();


    }
}
