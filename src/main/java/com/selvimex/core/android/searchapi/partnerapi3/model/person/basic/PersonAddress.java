/*
 * Holds one person's address as a mutable bean: map coordinates, post area, street name and
 * number, zip code, and the persons sharing the address. Equality and hashing compare the same
 * five fields and leave out sharedWithPersons, so two addresses that differ only in who shares
 * them count as equal and hash alike.
 */
package com.selvimex.core.android.searchapi.partnerapi3.model.person.basic;

import com.selvimex.core.android.searchapi.partnerapi3.model.Coordinates;

public class PersonAddress {
	private Coordinates coordinates;
	private String postArea;
	private PersonInfo[] sharedWithPersons;
	private String streetName;
	private String streetNumber;
	private String zipCode;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match rather than instanceof, so an instance of a subclass never equals a
		// PersonAddress, even with the same field values.
		if (PersonAddress.class != obj.getClass()) {
			return false;
		}
		PersonAddress other = (PersonAddress) obj;
		// Each field follows the same null-safe pattern: both null matches, one null fails, and
		// otherwise the field's own equals decides.
		if (coordinates == null) {
			if (other.coordinates != null) {
				return false;
			}
		} else if (!coordinates.equals(other.coordinates)) {
			return false;
		}
		if (postArea == null) {
			if (other.postArea != null) {
				return false;
			}
		} else if (!postArea.equals(other.postArea)) {
			return false;
		}
		if (streetName == null) {
			if (other.streetName != null) {
				return false;
			}
		} else if (!streetName.equals(other.streetName)) {
			return false;
		}
		if (streetNumber == null) {
			if (other.streetNumber != null) {
				return false;
			}
		} else if (!streetNumber.equals(other.streetNumber)) {
			return false;
		}
		if (zipCode == null) {
			if (other.zipCode != null) {
				return false;
			}
		} else if (!zipCode.equals(other.zipCode)) {
			return false;
		}
		return true;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public String getPostArea() {
		return postArea;
	}

	public PersonInfo[] getSharedWithPersons() {
		return sharedWithPersons;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getZipCode() {
		return zipCode;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The usual multiply-by-31 fold over the fields compared in equals, with null counting as
		// 0; with every field null the result is 31^5 = 28629151.
		result = prime * result + ((coordinates == null) ? 0 : coordinates.hashCode());
		result = prime * result + ((postArea == null) ? 0 : postArea.hashCode());
		result = prime * result + ((streetName == null) ? 0 : streetName.hashCode());
		result = prime * result + ((streetNumber == null) ? 0 : streetNumber.hashCode());
		result = prime * result + ((zipCode == null) ? 0 : zipCode.hashCode());
		// The absolute value is taken only after the whole sum is built, so equal objects still
		// yield equal hashes.
		return Math.abs(result);
	}

	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}

	public void setPostArea(String postArea) {
		this.postArea = postArea;
	}

	public void setSharedWithPersons(PersonInfo[] sharedWithPersons) {
		this.sharedWithPersons = sharedWithPersons;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
