/*
 * Stores one label and href pair in table ip_labeled_link, tied to its CompanyDetail through a
 * foreign column.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;

/**
 * A labelled link of an info page company (a deep link; ImageLink holds the slideshow images).
 */
@DatabaseTable(tableName = "ip_labeled_link")
public class LabeledLink {

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * As a foreign field, only the CompanyDetail's id is stored in company_detail_id; there is no
     * getter for it in this class.
     */
    @DatabaseField(foreign = true, columnName = "company_detail_id")
    private CompanyDetail companyDetail;
    @DatabaseField
    private String label;
    @DatabaseField
    private String href;

    /**
     * Package-private no-argument constructor for ORMLite; other code uses the three-argument one.
     */
    LabeledLink() {
    }

    public LabeledLink(CompanyDetail companyDetail, String label, String href) {
        this.companyDetail = companyDetail;
        this.label = label;
        this.href = href;
    }

    public String getLabel() {
        return label;
    }

    public String getHref() {
        return href;
    }
}
