/*
 * Persists one product offer as an ORMLite row in the offer_ad table: two identifiers, a name, the
 * link and image URLs, and the ordinary and discounted prices. Instances start empty and are
 * filled through the setters, as OfferAdWrapper does field by field from an API product, so any
 * field it could not read keeps its Java default.
 */
package com.selvimex.core.android.searchapi.xi.ebusiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "offer_ad")
public class OfferAd {
    /**
     * Column names are public constants so queries can refer to them; name has no constant and
     * uses ORMLite's default column name, which is the field name.
     */
    public static final String ID_FIELD_NAME = "offer_ad_id";
    public static final String OTF_ID_FIELD_NAME = "otf_id";
    public static final String SELVIMEX_ID = "selvimex_id";
    public static final String LINK_URL_NAME = "link_url";
    public static final String IMAGE_URL_NAME = "image_url";
    public static final String ORDINARY_PRICE_NAME = "ordinary_price";
    public static final String DISCOUNT_PRICE_NAME = "discount_price";

    /**
     * Filled in by ORMLite when the row is created; there is no setter, and it reads 0 before
     * that.
     */
    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;
    @DatabaseField(columnName = OTF_ID_FIELD_NAME)
    private String otfId;
    @DatabaseField(columnName = SELVIMEX_ID)
    private String selvimexId;
    @DatabaseField
    private String name;
    @DatabaseField(columnName = LINK_URL_NAME)
    private String linkUrl;
    @DatabaseField(columnName = IMAGE_URL_NAME)
    private String imageUrl;
    /**
     * Primitive floats, so an offer whose price was never set reads back as 0 rather than null.
     */
    @DatabaseField(columnName = ORDINARY_PRICE_NAME)
    private float ordinaryPrice;
    @DatabaseField(columnName = DISCOUNT_PRICE_NAME)
    private float discountPrice;

    public String getSelvimexId() { return selvimexId;  }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() { return imageUrl;  }

    public float getOrdinaryPrice() { return ordinaryPrice;  }

    public float getDiscountPrice() { return discountPrice;  }

    public String getOtfID() { return otfId;  }

    public String getName() { return name;  }
    
    public void setSelvimexId(String value){
    	selvimexId = value;
    }
    public void setLinkUrl(String value){
    	linkUrl = value;
    }
    
    public void setImageUrl(String value){
    	imageUrl = value;
    }
    
    public void setOrdinaryPrice(float value){
    	ordinaryPrice = value;
    }
    
    public void setDiscountPrice(float value){
    	discountPrice = value;
    }
    
    public void setOtfID(String value){
    	otfId = value;
    }
    
    public void setName(String value)
    {
    	name = value;
    }
    
}
