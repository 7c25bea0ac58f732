/*
 * Read-only accessor contract for one person record, covering names, title, birth and name days,
 * addresses, phone numbers, email, social links and locations. Accessors that declare
 * MissingAPIPropertyException let an implementation report an absent property as a checked
 * exception, which callers must handle or pass on. The remaining accessors declare no checked
 * exception. The interface only extends the GUIWrapper marker, so implementations are free to
 * choose how each value is derived from the API data.
 */
package com.selvimex.core.android.searchapi.wrapper;

import android.location.Location;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.generic.model.Address;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;

import java.util.Collection;
import java.util.List;

public interface PersonGUIWrapper extends GUIWrapper {

  public abstract Collection<Address> getAddresses() 
      throws MissingAPIPropertyException;

  public abstract String getAge();

  public abstract List<PhoneNumber> getAllPhoneNumbers() 
      throws MissingAPIPropertyException;

  public abstract String getBirthDay();

  public abstract String getCompany();

  public abstract List<String> getEmailAddresses();
	
  public abstract String getFacebookLink();

  public abstract String getFirstName();

  public abstract String getId() throws MissingAPIPropertyException;

  public abstract String getInfoPageLink();

  public abstract String getLinkedInLink();

  public abstract List<LookupLocation> getLocations() 
      throws MissingAPIPropertyException;

  public abstract String getName() throws MissingAPIPropertyException;

  public abstract String getNameDay();

  public abstract String getPersonAddressString(int maxNumbersOfLineBreaks)
	  throws MissingAPIPropertyException;

  public abstract String getPersonTitle() throws MissingAPIPropertyException;

  public abstract String getPostArea() throws MissingAPIPropertyException;

  public abstract String getPostCode() throws MissingAPIPropertyException;

  public abstract String getPostcodeAndArea() 
      throws MissingAPIPropertyException;

  /**
   * Returns a single android.location.Location and declares no checked exception, unlike
   * getLocations, which returns LookupLocation objects and may throw.
   */
  public abstract Location getPrimaryLocation();

  public abstract String getPrimaryTelephoneNumberFromFeature() 
      throws MissingAPIPropertyException;

  public abstract String getSkypeId();

  public abstract String getStreetName() 
      throws MissingAPIPropertyException;

  public abstract String getTwitterLink();

  public abstract boolean isSelfed();

}
