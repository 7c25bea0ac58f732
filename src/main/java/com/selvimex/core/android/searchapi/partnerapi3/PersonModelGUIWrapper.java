/*
 * Adapts a WpInfopageFeature person record to the PersonGUIWrapper interface that display code
 * reads. Getters follow two styles: optional contact fields return null or an empty string when
 * absent, while required fields throw MissingAPIPropertyException, so callers must handle both.
 * Address-based getters go through getAddress, which checks recordHasValidAddress first. Phone,
 * contact and name getters read the record directly. Besides the record, the only state is the
 * info page link, which is supplied separately through setInfoPageLink.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.infopage.WpInfopageFeature;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.Econtacts;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Email;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Skype;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Twitter;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.WebpageUrl;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class PersonModelGUIWrapper implements PersonGUIWrapper {

	/**
	 * Must be non-null: only recordHasValidAddress checks it, and every other getter dereferences
	 * it directly.
	 */
	private WpInfopageFeature mPersonRecord;
	/**
	 * Stays null until setInfoPageLink is called; nothing in this class derives it from the
	 * record.
	 */
	private String mInfoPageLink;

	public PersonModelGUIWrapper(WpInfopageFeature record) {
		this.mPersonRecord = record;
	}


	@Override
	public Collection<com.selvimex.core.android.searchapi.generic.model.Address> getAddresses() throws MissingAPIPropertyException {
		Collection<com.selvimex.core.android.searchapi.generic.model.Address> addresses = new ArrayList<com.selvimex.core.android.searchapi.generic.model.Address>();
		Address[] personAddresses = mPersonRecord.getAddresses();
		// A null array and a zero-length array both throw here, before any conversion.
		if(ArrayUtils.isEmpty(personAddresses)) {
			throw new MissingAPIPropertyException("Person has no addresses");
		}
		for (int i = 0; i < personAddresses.length; i++) {
			// Null entries are skipped. If every entry is null, the check after the loop throws
			// instead of returning an empty collection.
			if(personAddresses[i] != null) {
				com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street apiStreet = personAddresses[i].getStreet();
				// With no street, the name becomes "" and the number keeps its "" default, so the
				// converted address still carries the post code and area.
				String streetName = apiStreet != null ? apiStreet.getName() : "";
				String streetNumber = "";
				if(apiStreet != null) {
					streetNumber = apiStreet.getNumber();
				}
				
				com.selvimex.core.android.searchapi.generic.model.Address address = new com.selvimex.core.android.searchapi.generic.model.Address(
								streetName,
								streetNumber, 
								personAddresses[i].getPostCode(),
								personAddresses[i].getPostArea());
				
				addresses.add(address);
			}
		}
		if(addresses.isEmpty()) {
			throw new MissingAPIPropertyException("Person has no addresses");
		}
		return addresses;
	}

	public String getAddressString() throws MissingAPIPropertyException {
		throw new MissingAPIPropertyException("Not implemented yet");
	}

	@Override
	public String getAge() {
		return mPersonRecord.getAge();
	}

	@Override
	public String getBirthDay() {
		return mPersonRecord.getBirthday();
	}


	@Override
	public List<PhoneNumber> getAllPhoneNumbers() throws MissingAPIPropertyException {
		List<PhoneNumber> personNumbers = new ArrayList<PhoneNumber>();
		// Uses the combined personal and address numbers, unlike getCompany and
		// getPrimaryTelephoneNumberFromFeature, which read getPhoneNumbers.
		com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber[] apiNumbers = mPersonRecord.getPersonalAndAddressPhoneNumbers();
		if(ArrayUtils.isNotEmpty(apiNumbers)) {
			for (com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber apiNumber : apiNumbers) {
				if(apiNumber != null) {
					String phoneNr = apiNumber.getPhoneNumber();
					// Entries with an empty number are dropped, so an input such as [null, entry
					// with ""] ends in the "No phone numbers" exception.
					if(!StringUtil.isEmpty(phoneNr)) {
						PhoneNumber personNumber = new PhoneNumber(phoneNr, apiNumber.getType());
						personNumbers.add(personNumber);
					}
				}
			}
		}
		if(personNumbers.isEmpty()) {
			throw new MissingAPIPropertyException("No phone numbers");
		}
		return personNumbers;
	}

	@Override
	public String getCompany() {
		com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber[] apiNumbers = mPersonRecord.getPhoneNumbers();
		// Only the first phone entry is consulted for the owner; later entries are never checked,
		// and "" is returned when the owner is absent.
		if(ArrayUtils.isNotEmpty(apiNumbers)) {
			com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber firstItem = apiNumbers[0];
			String companyOwner = firstItem.getCompanyOwner();
			if(!StringUtil.isEmpty(companyOwner)) {
				return companyOwner;
			}
		}
		return "";
	}

	@Override
	public String getFirstName() {
		return mPersonRecord.getFirstName();
	}

	@Override
	public String getId() throws MissingAPIPropertyException {
		// The id is the record's eco id, and an empty value throws rather than being returned.
		if(StringUtil.isEmpty(mPersonRecord.getEcoId()))
			throw new MissingAPIPropertyException("No id");
		return mPersonRecord.getEcoId();
	}

	@Override
	public String getName() throws MissingAPIPropertyException {
		String personName = mPersonRecord.getName();
		if(StringUtil.isEmpty(personName)) {
			throw new MissingAPIPropertyException("person has no name");
		}
		return personName;
	}

	@Override
	public String getNameDay() {
		return mPersonRecord.getNamesday();
	}

	@Override
	public String getPersonTitle() throws MissingAPIPropertyException {
		String[] titles = mPersonRecord.getTitles();
		// The double negative throws when titles is null or empty; otherwise only the first title
		// is returned.
		if(!ArrayUtils.isNotEmpty(titles)) {
			throw new MissingAPIPropertyException("person have no title");
		}
		return titles[0];
	}

	@Override
	public boolean isSelfed() {
		return mPersonRecord.isSelfed();
	}

	@Override
	public List<String> getEmailAddresses() {
		Econtacts eContacts =  mPersonRecord.getEcontacts();
		if(eContacts != null) {
			Email[] emails = eContacts.getEmail();
			if(ArrayUtils.isNotEmpty(emails)) {
				// Each email is mapped to its address string in array order.
				List<String> res = Stream.of(emails).map(Email::getAddress).collect(Collectors.toList());
				return res;
			}
		}
		// Returns null, not an empty list, when there are no contacts or no emails.
		return null;
	}
	
	@Override
	public String getFacebookLink() {
		Econtacts eContacts =  mPersonRecord.getEcontacts();
		if(eContacts != null) {
			WebpageUrl facebook = eContacts.getFacebook();
			if(facebook != null) {
				return facebook.getUrl();
			}
		}
		return null;
	}

	@Override
	public String getInfoPageLink() {
		return mInfoPageLink;
	}

	@Override
	public String getLinkedInLink() {
		Econtacts eContacts =  mPersonRecord.getEcontacts();
		if(eContacts != null) {
			WebpageUrl linkedIn = eContacts.getLinkedin();
			if(linkedIn != null) {
				return linkedIn.getUrl();
			}
		}
		return null;
	}

	@Override
	public String getPostCode() throws MissingAPIPropertyException {
		// Only the first address is used, via getAddress, which throws when the record has none.
		Address a = getAddress(0);
		if(StringUtil.isEmpty(a.getPostCode())) {
			throw new MissingAPIPropertyException("zip code is empty");
		}
		return a.getPostCode();
	}


	@Override
	public String getPostArea() throws MissingAPIPropertyException {
		Address a = getAddress(0);
		if(StringUtil.isEmpty(a.getPostArea())) {
			throw new MissingAPIPropertyException("post area is empty");
		}
		return a.getPostArea();
	}
	
	/**
	 * Checks only that the array is non-empty, so callers must pass an index below its length. The
	 * entry at that index is returned as is.
	 */
	private Address getAddress(final int index) throws MissingAPIPropertyException {
		if(!recordHasValidAddress()) {
			throw new MissingAPIPropertyException("No valid address");
		}
		return this.mPersonRecord.getAddresses()[index];
	}
	
	@Override
	public String getPostcodeAndArea() throws MissingAPIPropertyException {
		return getPostCodeAndArea(0);
	}

	public String getPostCodeAndArea(final int index) throws MissingAPIPropertyException {
		final Address a = getAddress(index);
		String zc = a.getPostCode();
		String postArea = a.getPostArea();
		
		// A post code gets a trailing space and the area is left alone. Only when the code is
		// empty does the area get a trailing period. For example, code "1234" and area "Town" give
		// the pieces "1234 " and "Town", while an empty code and "Town" give "Town.".
		if(!StringUtil.isEmpty(zc)) {
			zc = zc + " ";
		} else if (!StringUtil.isEmpty(postArea) ){
			postArea = postArea + ".";
		}
		
		return StringUtil.joinNonEmpty(zc, postArea);
	}

	
	@Override
	public String getStreetName() throws MissingAPIPropertyException {
		
		return getStreetName(0);
	}
	
	public String getStreetName(final int index) throws MissingAPIPropertyException {
		final Address a = getAddress(index);
		final String[] res = getStreetNameAndNumber(a);		
		// The helper returns either null or a two-element array whose items may be null, so both
		// indices are safe here.
		if(ArrayUtils.isNotEmpty(res)) {
			return StringUtil.joinNonEmpty(res[0], res[1]);			
		}
		// Null means the address has no street object at all.
		return null;
	}

	/**
	 * Returns {name, number} when a street exists, with either item possibly null, and null when
	 * there is no street.
	 */
	private String[] getStreetNameAndNumber(final Address a) {
		final com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street apiStreet = a.getStreet();
		String streetName = apiStreet != null ? apiStreet.getName() : null;
		String streetNumber = apiStreet != null ? apiStreet.getNumber() : null;
		if(apiStreet != null) {
			return new String[]{streetName, streetNumber};
		}
		return null;
	}

	
	
	@Override
	public String getPersonAddressString(final int index) throws MissingAPIPropertyException {
		
		final Address a = getAddress(index);
		
		final String[] nameAndNumberArray = getStreetNameAndNumber(a);
		String streetName = null;
		String streetNumber = null;
		if(ArrayUtils.isNotEmpty(nameAndNumberArray)) {
			streetName = nameAndNumberArray[0];
			streetNumber = nameAndNumberArray[1];
		}
		
		String zipCode =  a.getPostCode();
		String postArea =  a.getPostArea();
		
		// The comma separates street from the post part only when a code or area follows. It goes
		// after the number, or after the name if there is no number. For example, name "Main St",
		// number "5" and code "1234" give "Main St", "5,", "1234".
		if(!StringUtil.isEmpty(zipCode) || !StringUtil.isEmpty(postArea)) {
			if (!StringUtil.isEmpty(streetNumber) ) { 
				streetNumber += ",";
			} else if(!StringUtil.isEmpty(streetName)) {
				streetName += ",";
			}
		}
		
		return StringUtil.joinNonEmpty(streetName, streetNumber, zipCode, postArea);
	
	}
	
	/**
	 * True when the record exists and has at least one address; the entries themselves may still
	 * be null.
	 */
	private boolean recordHasValidAddress() {
		return this.mPersonRecord != null && this.mPersonRecord.getAddresses() != null && this.mPersonRecord.getAddresses().length > 0;
	}

	@Override
	public android.location.Location getPrimaryLocation() {
		// Any missing-location exception is printed and swallowed, so callers get null instead of
		// a throw.
		android.location.Location loc = null;
		try {
			loc = getLocations().get(0);
		} catch (MissingAPIPropertyException e) {
			e.printStackTrace();
		}
		return loc;
	}

	@Override
	public List<LookupLocation> getLocations() throws MissingAPIPropertyException {
		List<LookupLocation> personLocations = new ArrayList<LookupLocation>();

		// An address is required even though coordinates come from getLocation, so a record with
		// coordinates but no addresses still throws.
		if(!recordHasValidAddress()) {
			throw new MissingAPIPropertyException("No locations");
		}
		
		com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location apiLocation = mPersonRecord.getLocation();
		if(apiLocation != null) {
			Coordinate[] apiCoordinates = apiLocation.getCoordinate();
			if(ArrayUtils.isNotEmpty(apiCoordinates)) {
				for (Coordinate coordinate : apiCoordinates) {
					LookupLocation location = new LookupLocation();
					location.setLatitude(coordinate.getLatitude());
					location.setLongitude(coordinate.getLongitude());
					// Coordinates failing LocationUtils.isValidLocation are dropped. If none pass,
					// the empty check below throws.
					if(LocationUtils.isValidLocation(location)) {
						personLocations.add(location);						
					}	
				}
			}
		}
				
		if(personLocations.isEmpty()) {
			throw new MissingAPIPropertyException("No locations");
		}
		
		return personLocations;
	}

	public void setInfoPageLink(String infoPageLink) {
		mInfoPageLink = infoPageLink;
	}

	@Override
	public String getSkypeId() {
		Econtacts eContacts =  mPersonRecord.getEcontacts();
		if(eContacts != null) {
			Skype skypeDetails = eContacts.getSkype();
			if(skypeDetails != null) {
				return skypeDetails.getId();
			}
		}
		return null;
	}

	@Override
	public String getTwitterLink() {
		Econtacts eContacts =  mPersonRecord.getEcontacts();
		if(eContacts != null) {
			Twitter twitter = eContacts.getTwitter();
			if(twitter != null) {
				// Returns the Twitter id field itself, not a built link.
				return twitter.getId();
			}
		}
		return null;
	}


	@Override
	public String getPrimaryTelephoneNumberFromFeature() throws MissingAPIPropertyException {
		
		String primaryNumber = null;
		
		com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber[] numbers = mPersonRecord.getPhoneNumbers();
		if(ArrayUtils.isNotEmpty(numbers)) {
			for (com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber phoneNumber : numbers) {
				// The first entry with a non-empty number wins, and the loop stops there.
				if(StringUtils.isNotEmpty(phoneNumber.getPhoneNumber())) {
					primaryNumber = phoneNumber.getPhoneNumber();
					break;
				}
			}
		}
		
		// Thrown both when the array is null or empty and when every entry's number is empty.
		if(StringUtil.isEmpty(primaryNumber)) {
			throw new MissingAPIPropertyException("no phone number found");	
		}
		
		return primaryNumber;
	}
}
