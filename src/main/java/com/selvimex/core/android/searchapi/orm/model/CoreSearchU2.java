/*
 * Stores one spam report summary, a spam level, a title, a description and four report counts by
 * category, as a row in core_search_u2. It points to its search result by a plain indexed long,
 * searchId, rather than a foreign object, so loading a report never loads the result and the
 * caller must set the id itself. Every column name is a public constant so queries can name
 * columns without repeating string literals, and toString prints all fields for logging.
 */
package com.selvimex.core.android.searchapi.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Represents a single U2 spam report that is part of a CoreSearchResult.
 */

@DatabaseTable(tableName = "core_search_u2")
public class CoreSearchU2 {

    public static final String ID_FIELD_NAME = "id";

    /**
     * Column holding CoreSearchResult.getId(); that id is 0 until the result row has been inserted
     * and given its generated id, so insert the result first.
     */
    public static final String CORE_SEARCH_ID_FIELD_NAME = "core_search_id";

    public static final String SPAM_LEVEL_FIELD_NAME = "spam_level";

    public static final String MAIN_TITLE_FIELD_NAME = "main_title";

    public static final String MAIN_DESCRIPTION_FIELD_NAME = "main_description";

    public static final String NUMBER_OF_FRAUD_REPORTS_FIELD_NAME = "number_of_fraud_reports";

    public static final String NUMBER_OF_SALES_REPORTS_FIELD_NAME = "number_of_sales_reports";

    public static final String NUMBER_OF_MARKETING_REPORTS_FIELD_NAME = "number_of_marketing_reports";

    public static final String NUMBER_OF_MISC_REPORTS_FIELD_NAME = "number_of_misc_reports";

    /**
     * Generated by the database on insert; setId also lets callers assign it directly.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * The id of the core search result this report is for.
     */
    @DatabaseField(columnName = CORE_SEARCH_ID_FIELD_NAME, index = true)
    private long searchId;

    /**
     * Spam level is free text; no set of allowed values is enforced here.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = SPAM_LEVEL_FIELD_NAME)
    private String spamLevel;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = MAIN_TITLE_FIELD_NAME)
    private String mainTitle;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = MAIN_DESCRIPTION_FIELD_NAME)
    private String mainDescription;

    /**
     * The four counts are separate columns with no total stored; an unset count is saved as 0.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = NUMBER_OF_FRAUD_REPORTS_FIELD_NAME)
    private int numberOfFraudReports;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = NUMBER_OF_SALES_REPORTS_FIELD_NAME)
    private int numberOfSalesReports;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = NUMBER_OF_MARKETING_REPORTS_FIELD_NAME)
    private int numberOfMarketingReports;

    @SuppressWarnings("unused")
    @DatabaseField(columnName = NUMBER_OF_MISC_REPORTS_FIELD_NAME)
    private int numberOfMiscReports;

    public long getId() {
        return id;
    }

    public String getMainDescription() {
        return mainDescription;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getNumberOfFraudReports() {
        return numberOfFraudReports;
    }

    public int getNumberOfMarketingReports() {
        return numberOfMarketingReports;
    }

    public int getNumberOfMiscReports() {
        return numberOfMiscReports;
    }

    public int getNumberOfSalesReports() {
        return numberOfSalesReports;
    }

    public long getSearchId() {
        return searchId;
    }

    public String getSpamLevel() {
        return spamLevel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMainDescription(String mainDescription) {
        this.mainDescription = mainDescription;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setNumberOfFraudReports(int numberOfFraudReports) {
        this.numberOfFraudReports = numberOfFraudReports;
    }

    public void setNumberOfMarketingReports(int numberOfMarketingReports) {
        this.numberOfMarketingReports = numberOfMarketingReports;
    }

    public void setNumberOfMiscReports(int numberOfMiscReports) {
        this.numberOfMiscReports = numberOfMiscReports;
    }

    public void setNumberOfSalesReports(int numberOfSalesReports) {
        this.numberOfSalesReports = numberOfSalesReports;
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    public void setSpamLevel(String spamLevel) {
        this.spamLevel = spamLevel;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null field prints as the word null, so a
        // missing spam level shows as spamLevel='null', the same as the literal text.
        return "CoreSearchU2{" +
                "id=" + id +
                ", searchId=" + searchId +
                ", spamLevel='" + spamLevel + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", mainDescription='" + mainDescription + '\'' +
                ", numberOfFraudReports=" + numberOfFraudReports +
                ", numberOfSalesReports=" + numberOfSalesReports +
                ", numberOfMarketingReports=" + numberOfMarketingReports +
                ", numberOfMiscReports=" + numberOfMiscReports +
                '}';
    }
}
