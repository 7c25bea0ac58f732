/*
 * Holds a person search result stored in the person table and exposes it through the SearchResult
 * and PoiDetails contracts. The setters fill plain string fields, and several getters report an
 * empty field by throwing MissingAPIPropertyException rather than returning it, so callers catch
 * that exception to skip a missing value. Address text is composed from streetName and
 * postcodeAndArea, while the name-and-address text is built by PoiDisplayUtils from this object.
 * The Selvimex id is the stored entity id.
 */
package com.selvimex.core.android.searchapi.generic.model.person;

import com.selvimex.core.android.poi.model.PoiDetails;
import com.selvimex.core.android.poi.ui.PoiDisplayUtils;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "person", daoClass = AndroidBaseDaoImpl.class)
public class Person extends CoreSearchResultEntity implements SearchResult, PoiDetails
{

    /**
     * Column names are exposed for queries; fields annotated without a columnName, such as
     * personTitle, are stored under ORMLite's default, the field name itself.
     */
    public static final String PERSON_AGE_COLUMN_NAME = "age";
    public static final String PERSON_POSTCODE_AND_AREA_COLUMN_NAME = "postcodeAndArea";
    public static final String PERSON_COLUMN_NAME = "name";
    public static final String PERSON_STREET_COLUMN_NAME = "streetName";
    public static final String PERSON_PRIMARY_TELEPHONE_NUMBER_COLUMN_NAME = "primaryTelephoneNumber";

    @DatabaseField
    private String personTitle;

    @DatabaseField( columnName = PERSON_COLUMN_NAME )
    private String name;

    @DatabaseField( columnName = PERSON_STREET_COLUMN_NAME )
    private String streetName;

    @DatabaseField
    private String primaryTelephoneNumberFormatted;

    @DatabaseField
    private String infoPageLink;

    @DatabaseField( columnName = PERSON_POSTCODE_AND_AREA_COLUMN_NAME )
    private String postcodeAndArea;

    @DatabaseField
    private String simplifiedAddress;

    @DatabaseField( columnName = PERSON_PRIMARY_TELEPHONE_NUMBER_COLUMN_NAME )
    private String primaryTelephoneNumber;

    @DatabaseField( columnName = PERSON_AGE_COLUMN_NAME )
    private String age;

    @DatabaseField
    private String primaryTelephoneNumberOwner;

    public String getAddressString() throws MissingAPIPropertyException
    {
        // The street part is passed only when both parts are present, with a comma appended: "High
        // St" and "AB1 2CD Town" give "High St," followed by the area part, as joined by
        // StringUtil.joinNonEmpty. A street with no postcodeAndArea is not passed at all.
        String address = StringUtil.joinNonEmpty( !StringUtil.isEmpty( postcodeAndArea ) && !StringUtil.isEmpty( streetName ) ? streetName + "," : null, postcodeAndArea );
        // If nothing remains after joining, the address counts as missing and the exception is
        // thrown instead of returning empty text.
        if ( StringUtil.isEmpty( address ) )
        {
            throw new MissingAPIPropertyException( "No address details" );
        }
        return address;
    }

    @Override
    public String getName() throws MissingAPIPropertyException {
        // Unlike the checked getters, this returns name as stored, even when it is empty or null.
        return name;
    }

    public String getPersonTitle() {
        return personTitle;
    }

    public String getPostArea()
    {
        return null;
    }

    @Override
    public String getPostcodeAndArea() throws MissingAPIPropertyException
    {
        if ( StringUtil.isEmpty( postcodeAndArea ) )
        {
            throw new MissingAPIPropertyException( "no postcodeAndArea;" );
        }
        return postcodeAndArea;
    }

    public String getPostCode()
    {
        return null;
    }

    @Override
    public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException
    {
        // The raw number and the formatted one are checked separately; either can be missing while
        // the other is set, and both report it with the same message.
        if (StringUtil.isEmpty( primaryTelephoneNumber ))
        {
            throw new MissingAPIPropertyException("no primary phone number");
        }
        return primaryTelephoneNumber;
    }

    public String getAge() {
        return age;
    }

    public String getSimplifiedAddress() {
        return simplifiedAddress;
    }

    public String getTwoLineAddressString(){
        // commons-lang3 join puts a newline between the two parts and writes a null part as empty
        // text, so a missing street gives "\nAB1 2CD Town".
        return StringUtils.join(new String[] {streetName, postcodeAndArea}, '\n');
    }

    public String getPersonAddressString(int number) {
        return null;
    }

    public String getPrimaryTelephoneNumberFormatted() throws MissingAPIPropertyException {
        if (StringUtil.isEmpty( primaryTelephoneNumberFormatted ))
        {
            throw new MissingAPIPropertyException("no primary phone number");
        }
        return primaryTelephoneNumberFormatted;
    }

    public Collection<String> getLinks( String operation ){
        return null;
    }

    @Override
    public String getHomepageUrl(){
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public float getRating() throws MissingAPIPropertyException
    {
        // Persons carry no rating, so this throws on every call; callers must catch it rather than
        // expect a value.
        throw new MissingAPIPropertyException( "no rating for person" );
    }

    @Override
    public String getStreetName() throws MissingAPIPropertyException {
        if ( StringUtil.isEmpty(streetName) )
        {
            throw new MissingAPIPropertyException( "no streetName;" );
        }
        return streetName;
    }

    @Override
    public String getNameAndAddressString(){
        // The text is produced by PoiDisplayUtils from this object.
        return PoiDisplayUtils.buildAddressText( this );
    }

    @Override
    public String getIconGroup(){
        // Fixed group key for every Person, distinct from the "PoiGroupLocation" key that Place
        // returns.
        return "PoiGroupPerson";
    }

    public void setAge(String age){
        this.age = age;
    }

    public void setPersonTitle(String personTitle) {
        this.personTitle = personTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreetName(String streetName){
        this.streetName = streetName;
    }

    public void setPrimaryTelephoneNumberFormatted(String primaryTelephoneNumberFormatted){
        this.primaryTelephoneNumberFormatted = primaryTelephoneNumberFormatted;
    }

    public void setInfoPageLink(String infoPageLink){
        this.infoPageLink = infoPageLink;
    }

    public void setPostcodeAndArea(String postcodeAndArea) {
        this.postcodeAndArea = postcodeAndArea;
    }

    public void setSimplifiedAddress(String simplifiedAddress) {
        this.simplifiedAddress = simplifiedAddress;
    }

    public void setPrimaryTelephoneNumber(String primaryTelephoneNumber) {
        this.primaryTelephoneNumber = primaryTelephoneNumber;
    }

    public String getPrimaryTelephoneNumberOwner() {
        return primaryTelephoneNumberOwner;
    }

    public void setPrimaryTelephoneNumberOwner(String primary_number_owner) {
        this.primaryTelephoneNumberOwner = primary_number_owner;
    }

    public String getInfoPageLink() {
        return infoPageLink;
    }

    /**
     * The stored entity id doubles as the Selvimex id, so this never throws.
     */
    @Override
    public String getSelvimexId() throws MissingAPIPropertyException
    {
        return getId();
    }
}
