/*
 * Maps one row of the kli_entry table through ORMLite: a target Selvimex id, a heading id, a label
 * and an otf_id number, each a column read and written by plain accessors, with shared attribute
 * fields inherited from ProductAttributeBase.
 */
package com.selvimex.core.android.searchapi.generic.model.kli;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeBase;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "kli_entry", daoClass = AndroidBaseDaoImpl.class)
public class KliEntry extends ProductAttributeBase
{

    /**
     * Public column names let queries match the annotations; OTF_ID holds the same string as
     * KliCategory.OTF_ID, so both tables have a column of that name.
     */
    public static final String TARGET_SELVIMEX_ID = "target_selvimex_id";
    public static final String TARGET_HEADING_ID = "target_heading_id";
    public static final String TARGET_LABEL = "target_label";
    public static final String OTF_ID = "otf_id";

    @DatabaseField(columnName = TARGET_SELVIMEX_ID)
    private String targetSelvimexId;

    @DatabaseField(columnName = TARGET_HEADING_ID)
    private String targetHeadingId;

    @DatabaseField(columnName = TARGET_LABEL)
    private String targetLabel;

    /**
     * A primitive int, so a row stored without a value reads back as 0, not null.
     */
    @DatabaseField(columnName = OTF_ID)
    private int otfID;

    public int getOtfID()
    {
        return otfID;
    }

    public String getTargetSelvimexId()
    {
        return targetSelvimexId;
    }

    public String getTargetHeadingId()
    {
        return targetHeadingId;
    }

    public String getTargetLabel()
    {
        return targetLabel;
    }

    public void setOtfID( int otfID )
    {
        this.otfID = otfID;
    }

    public void setTargetSelvimexId( String targetSelvimexId )
    {
        this.targetSelvimexId = targetSelvimexId;
    }

    public void setTargetHeadingId( String targetHeadingId )
    {
        this.targetHeadingId = targetHeadingId;
    }

    public void setTargetLabel( String targetLabel )
    {
        this.targetLabel = targetLabel;
    }

}
