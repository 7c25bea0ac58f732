/*
 * Holds a place search result stored in the place table, usable as a SearchResult and PoiBase and
 * passable between Android components as a Parcelable. Address and name-and-address text are
 * assembled from label, postcode and area, inserting each separator only when something was
 * already written, and getStreetName and getName reuse these paths. Getters for label, area,
 * postcode and type throw MissingAPIPropertyException when the field is empty. Parcelling carries
 * only the label, area, postcode, scale and geometry fields.
 */
package com.selvimex.core.android.searchapi.generic.model.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "place", daoClass = AndroidBaseDaoImpl.class)
public class Place extends CoreSearchResultEntity implements SearchResult,PoiBase, Parcelable
{

    /**
     * Column names are public for queries; type has no columnName and is stored under the field
     * name.
     */
    public static final String LABEL_COLUMN_NAME = "label";
    public static final String AREA_COLUMN_NAME = "area";
    public static final String POSTCODE_COLUMN_NAME = "postcode";
    public static final String SCALE_COLUMN_NAME = "scale";
    public static final String GEOMETRY_TYPE_COLUMN_NAME = "geometry_type";
    public static final String GEOMETRY_JSON_COLUMN_NAME = "geometry";

    @DatabaseField( columnName = LABEL_COLUMN_NAME )
    private String label;

    @DatabaseField( columnName = AREA_COLUMN_NAME )
    private String area;

    @DatabaseField( columnName = POSTCODE_COLUMN_NAME )
    private String postcode;

    @DatabaseField( columnName = SCALE_COLUMN_NAME )
    private int scale;

    @DatabaseField(columnName = GEOMETRY_TYPE_COLUMN_NAME)
    private String geometryType;

    @DatabaseField
    private String type;

    @DatabaseField( columnName = GEOMETRY_JSON_COLUMN_NAME )
    private String geometryJson;


    /**
     * ORMLite builds rows through this no-argument constructor before filling the annotated
     * fields.
     */
    public Place() {}

    public String getAddressString() throws MissingAPIPropertyException
    {
        StringBuilder builder = new StringBuilder();
        // appended records whether anything precedes the area, so the space is only written after
        // a postcode: "AB1 2CD" and "Town" give "AB1 2CD Town", while area alone gives "Town".
        boolean appended = false;
        if (!StringUtil.isEmpty( postcode ))
        {
            builder.append( postcode );
            appended = true;
        }
        if (!StringUtil.isEmpty( area ))
        {
            appendIfTrue( appended, " ", builder );
            builder.append( area );
        }
        // If the trimmed text is empty, the address counts as missing and the method throws rather
        // than returning empty text.
        String toReturn = builder.toString().trim();
        if (StringUtil.isEmpty( toReturn ))
        {
            throw new MissingAPIPropertyException( "No address" );
        }
        return toReturn;
    }

    /**
     * Writes the separator only when condition is true, which keeps a separator from opening the
     * text when the earlier parts were empty.
     */
    private void appendIfTrue( boolean condition, String value, StringBuilder builder )
    {
        if (condition)
        {
            builder.append( value );
        }
    }

    public String getArea() throws MissingAPIPropertyException
    {
        if ( StringUtil.isEmpty(area) )
        {
            throw new MissingAPIPropertyException( "no area;" );
        }
        return area;
    }

    @Override
    public String getSelvimexId() throws MissingAPIPropertyException
    {
        return getId();
    }

    public String getGeometryJson()
    {
        return geometryJson;
    }

    public String getGeometryType()
    {
        return geometryType;
    }

    public String getLabel() throws MissingAPIPropertyException
    {
        if ( StringUtil.isEmpty(label) )
        {
            throw new MissingAPIPropertyException( "no label" );
        }
        return label;
    }

    @Override
    public String getName() throws MissingAPIPropertyException
    {
        // Delegates to getLabel, so a place without a label throws here too.
        return getLabel();
    }

    @Override
    public String getNameAndAddressString()
    {
        StringBuilder builder = new StringBuilder();
        boolean appended = false;
        // Here appended stays true once label or postcode was written, giving ", " between label
        // and postcode but a plain space before area: "Station", "AB1 2CD" and "Town" give
        // "Station, AB1 2CD Town", and label with area only gives "Station Town".
        if (!StringUtil.isEmpty( label ))
        {
            builder.append( label );
            appended = true;
        }
        if (!StringUtil.isEmpty( postcode ))
        {
            appendIfTrue( appended, ", ", builder );
            builder.append( postcode );
            appended = true;
        }
        if (!StringUtil.isEmpty( area ))
        {
            appendIfTrue( appended, " ", builder );
            builder.append( area );
        }
        String toReturn = builder.toString().trim();
        // Unlike getAddressString, an empty result yields null instead of an exception.
        if (StringUtil.isEmpty( toReturn ))
        {
            return null;
        }
        return toReturn;
    }

    public String getPostcode() throws MissingAPIPropertyException
    {
        if ( StringUtil.isEmpty(postcode))
        {
            throw new MissingAPIPropertyException( "no postcode;" );
        }
        return postcode;
    }

    public int getScale()
    {
        return scale;
    }

    @Override
    public String getStreetName() throws MissingAPIPropertyException
    {
        // Places have no separate street, so this returns the postcode-and-area text and throws
        // when both are empty.
        return getAddressString();
    }

    public String getType() throws MissingAPIPropertyException
    {
        if ( StringUtil.isEmpty(type) )
        {
            throw new MissingAPIPropertyException( "no type;" );
        }
        return type;
    }

    public void setArea( String area )
    {
        this.area = area;
    }

    public void setGeometryJson( String geometryJson )
    {
        this.geometryJson = geometryJson;
    }

    public void setGeometryType( String geometryType )
    {
        this.geometryType = geometryType;
    }

    public void setLabel( String label )
    {
        this.label = label;
    }

    public void setPostcode( String postcode )
    {
        this.postcode = postcode;
    }

    public void setScale( int scale )
    {
        this.scale = scale;
    }

    public void setType( String type )
    {
        this.type = type;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * Write order must match the Place(Parcel) constructor exactly. type and the inherited entity
     * fields such as the id are not written, so an unparcelled Place lacks them and
     * getType/getSelvimexId will not reflect the original.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( this.label );
        dest.writeString( this.area );
        dest.writeString( this.postcode );
        dest.writeInt( this.scale );
	    dest.writeString(this.geometryType);
        dest.writeString(this.geometryJson);
    }

    protected Place( Parcel in )
    {
        // Each read consumes the next value, so reordering here or in writeToParcel alone would
        // shift every later field into the wrong slot.
        this.label = in.readString();
        this.area = in.readString();
        this.postcode = in.readString();
        this.scale = in.readInt();
	    this.geometryType = in.readString();
        this.geometryJson = in.readString();
    }

    /**
     * Android requires this public static CREATOR to rebuild Place objects from a parcel; newArray
     * only allocates an array of null slots.
     */
    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>()
    {
        @Override
        public Place createFromParcel( Parcel source )
        {
            return new Place( source );
        }

        @Override
        public Place[] newArray( int size )
        {
            return new Place[size];
        }
    };

    @Override
	public String getIconGroup(){
		// Fixed group key shared by every Place.
		return "PoiGroupLocation";
	}
}
