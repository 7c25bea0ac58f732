/*
 * ORMLite entity for a partner record of a company detail, stored in ip_partner with source, type,
 * partner id and link, and linked to its CompanyDetail through a foreign column. fromApiPartner
 * copies a partner from the API model into an unsaved row tied to a given company detail.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_partner")
public class Partner {

    public static final String SOURCE_FIELD_NAME = "source";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String PARTNER_ID_FIELD_NAME = "partner_id";
    /**
     * The foreign key to the company detail is stored in company_detail_id, not in the
     * company_detail_fk column name used by KliEntry.
     */
    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";
    public static final String LINK_FIELD_NAME = "link";

    /**
     * Generated by ORMLite on insert, so it is 0 on objects built by the constructors.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = SOURCE_FIELD_NAME)
    private String source;

    @DatabaseField(columnName = TYPE_FIELD_NAME)
    private String type;

    @DatabaseField(columnName = PARTNER_ID_FIELD_NAME)
    private String partnerId;

    @DatabaseField(columnName = LINK_FIELD_NAME)
    private String link;

    /**
     * Loading a partner refreshes the linked CompanyDetail; saving does not create it, as
     * foreignAutoCreate is not set.
     */
    @DatabaseField(columnName = COMPANY_DETAIL_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true)
    private CompanyDetail companyDetail;

    /**
     * ORMLite builds rows through this no-argument constructor when reading from the database.
     */
    public Partner() {
        super();
    }

    /**
     * Leaves companyDetail unset; setCompanyDetail must be called before saving, or the foreign
     * column stays empty.
     */
    public Partner(String source, String type, String partnerId, String link) {
        super();
        this.source = source;
        this.type = type;
        this.partnerId = partnerId;
        this.link = link;
    }

    /**
     * Copies source, type and link from the API partner, always stores a null partner id and links
     * the given company detail; the result is not saved.
     */
    public static Partner fromApiPartner(CompanyDetail companyDetail, com.selvimex.core.android.searchapi.infopage.Partner partner) {
        Partner withContext = new Partner(partner.getSource(), partner.getType(), null, partner.getLink());
        withContext.setCompanyDetail(companyDetail);
        return withContext;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    
}
