/*
 * Maps one row of the kli_category table through ORMLite: the three annotated fields become
 * columns, read and written through plain getters and setters, with the rest of the row coming
 * from ProductAttributeBase.
 */
package com.selvimex.core.android.searchapi.generic.model.kli;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeBase;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "kli_category", daoClass = AndroidBaseDaoImpl.class)
public class KliCategory extends ProductAttributeBase
{

    /**
     * Column names are public constants so queries can refer to the same strings the field
     * annotations use.
     */
    public static final String OTF_ID = "otf_id";
    public static final String ENTRY_LABEL = "entry_label";
    public static final String ENTRY_STYLE = "entry_style";

    /**
     * Being a primitive int, this column holds 0 rather than null when it was never set.
     */
    @DatabaseField(columnName = OTF_ID)
    private int otfID;

    @DatabaseField(columnName = ENTRY_LABEL)
    private String label;

    @DatabaseField(columnName = ENTRY_STYLE)
    private String style;

    public String getLabel()
    {
        return label;
    }

    public int getOtfID()
    {
        return otfID;
    }

    public String getStyle()
    {
        return style;
    }

    public void setLabel( String label )
    {
        this.label = label;
    }

    public void setOtfID( int otfID )
    {
        this.otfID = otfID;
    }

    public void setStyle( String style )
    {
        this.style = style;
    }
}
