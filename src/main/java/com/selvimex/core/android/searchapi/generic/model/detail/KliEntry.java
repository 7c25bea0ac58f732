/*
 * Persists a heading reference for a company detail as an ORMLite row in ip_product_kli, linked to
 * its CompanyDetail through a foreign column. fromRef builds an unsaved row from a parsed Ref and
 * converts its heading id to an int.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_product_kli")
public class KliEntry {

    public final static String HEADING_ID = "entry_id";
    public final static String ENTRY_LABEL = "entry_text";

    public final static String COMPANY_DETAIL = "company_detail_fk";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = HEADING_ID)
    private int headingID;

    @DatabaseField(columnName = ENTRY_LABEL)
    private String text;

    /**
     * Loading a row refreshes the referenced CompanyDetail; without foreignAutoCreate, saving this
     * row does not create that CompanyDetail.
     */
    @DatabaseField(columnName = COMPANY_DETAIL, foreign = true, foreignAutoRefresh = true)
    private CompanyDetail companyDetail;


    /**
     * The returned entry is not saved, and its id stays 0 until ORMLite assigns one;
     * Integer.parseInt throws NumberFormatException when the heading id is null or not a plain
     * integer such as "12a".
     */
    public static KliEntry fromRef(CompanyDetail companyDetail, Ref ref){
        KliEntry newKliEntry = new KliEntry();
        newKliEntry.headingID = Integer.parseInt(ref.getHeadingId());
        newKliEntry.text = ref.getText();
        newKliEntry.companyDetail = companyDetail;
        return newKliEntry;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public int getHeadingID() {
        return headingID;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public void setHeadingID(int headingID) {
        this.headingID = headingID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
