/*
 * Static checks for whether a normalised number carries the Swedish, Norwegian or Danish prefix,
 * plus instance lookups between the dialling codes 46, 47 and 45 and their ISO codes. Anything
 * else throws PhoneNumberException.
 */
package com.selvimex.core.android.lookup.phone;

/**
 * Maps the dialling codes of the served countries to their ISO codes and back.
 */
public class CountryCodeResolver {

	public static boolean isSwedishNumber(String normalizedNumber) {
		return hasCountryCode(normalizedNumber, "46");
	}

	public static boolean isNorwegianNumber(String normalizedNumber) {
		return hasCountryCode(normalizedNumber, "47");
	}

	public static boolean isDanishNumber(String normalizedNumber) {
		return hasCountryCode(normalizedNumber, "45");
	}

	private static boolean hasCountryCode(String normalizedNumber, String code) {
		// The whole string must match: "+46701234567" and "0046701234567" pass, but "46701234567"
		// and a bare "+46" do not. A null number throws NullPointerException.
		return normalizedNumber.matches("^(\\+|0{2,})" + code + "[0-9]+");
	}

	public String getCountryIsoForCode(int code) throws PhoneNumberException {
		switch (code) {
		case 46:
			return "se";
		case 47:
			return "no";
		case 45:
			return "dk";
		default:
			throw new PhoneNumberException("Unsupported country code " + code);
		}
	}

	public Integer getCodeForCountryIso(String countryIso) throws PhoneNumberException {
		// Lower-cased first, so "SE" gives 46; a null code throws NullPointerException.
		switch (countryIso.toLowerCase()) {
		case "se":
			return 46;
		case "no":
			return 47;
		case "dk":
			return 45;
		default:
			throw new PhoneNumberException("Unsupported country " + countryIso);
		}
	}
}
