/*
 * Static check that throws LookupException unless the ISO code is exactly "se", "no" or "dk".
 */
package com.selvimex.core.android.lookup;

/**
 * Only numbers of the countries that the lookup serves are looked up.
 */
public final class NumberValidator {

	private NumberValidator() {
	}

	public static void validateCountry(String countryIso) throws LookupException {
		// The comparison is case-sensitive, so "SE" throws, and a null code throws with "null" in
		// the message.
		if (!"se".equals(countryIso) && !"no".equals(countryIso) && !"dk".equals(countryIso)) {
			throw new LookupException("No lookup for country " + countryIso);
		}
	}
}
