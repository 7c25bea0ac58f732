/*
 * ORMLite row of the logo table; company is a foreign field, so only the company's id is stored in
 * this row.
 */
package com.selvimex.core.android.searchapi.generic.model.company;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logo link of a company hit.
 */
@DatabaseTable(tableName = "logo")
public class Logo {

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String href;
    @DatabaseField(foreign = true)
    private Company company;

    /**
     * No-argument constructor for ORMLite to build rows when reading.
     */
    public Logo() {
    }

    public Logo(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
