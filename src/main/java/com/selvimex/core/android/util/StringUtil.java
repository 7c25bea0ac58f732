package com.selvimex.core.android.util;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

	final static String[] ACCENTS_FROM = new String[] { "ø", "æ" };
	final static String[] ACCENTS_TO = new String[] { "o", "ae" };

	/**
	 * Formats a string to match identifiers by removing all accents,
	 * punctuation and whitespace.
	 */
	public static String toSearchKey(String string) {
		// The order matters: lowercase first, then drop everything that is not a letter or digit,
		// then strip accents. For example, "Bjørn Æsir!" becomes "bjornaesir". A null input throws
		// at replaceAll.
		string = StringUtils.lowerCase(string);
		string = string.replaceAll("[^\\p{L}\\p{N}]", "");
		// stripAccents doesn't replace these two
		string = StringUtils.replaceEach(StringUtils.stripAccents(string),
				ACCENTS_FROM, ACCENTS_TO);
		return string;
	}

	public static String wrapInParentheses(String string) {
		return "(" + string + ")";
	}

	/**
	 * Returns true as soon as any argument is null or "". No arguments give false.
	 */
	public static boolean anyEmpty(String... strings) {
		for (String string : strings) {
			if (StringUtils.isEmpty(string)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmpty(String string) {
		return StringUtils.isEmpty(string);
	}

	public static boolean isEqual(String str1, String str2) {
		return StringUtils.equals(str1, str2);
	}

    public static boolean isEqualIgnoreCase(String str1, String str2) {
        return StringUtils.equalsIgnoreCase(str1, str2);
    }

	/**
	 * The delimiter is a regex. Each match is kept as its own element, so "a, b" split on "[,\\s]"
	 * gives "a", ",", " ", "b".
	 */
	public static String[] splitKeepingDelimiter(String originalString, String delimiter) {
		// split by positive look ahead or look behind
		return originalString.split(String.format("((?<=%1$s)|(?=%1$s))", delimiter));
	}

	public static String joinWithComma(String... strings) {
        return StringUtils.join(strings, ", ");
    }

	/**
	 * Will append with a space if the string is not already empty and the
	 * appended string is not empty.
	 */
	public static String joinNonEmpty(String... strings) {
		// Null and "" are skipped. Kept parts are trimmed and joined with single spaces. For
		// example, "a ", null, " b" becomes "a b".
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (String string : strings) {
			if (!isEmpty(string)) {
				if (i > 0) {
					sb.append(' ');
				}
				sb.append(string.trim());
				i++;
			}
		}
		return sb.toString();
	}

    public static String toTitleCase(String title) {
		if (StringUtils.isEmpty(title)) {
            return title;
		}
        // Commas and whitespace stay as their own pieces so that joining with "" restores the
        // original spacing.
        String[] split = splitKeepingDelimiter(title, "[,\\s]");
        for (int i = 0; i < split.length; i++) {
        	String word = split[i];
        	// Only a space or comma is left alone. Other whitespace pieces pass through unchanged.
        	if (!" ".equals(word) && !",".equals(word)) {
	            word = word.toLowerCase();
	            split[i] = StringUtils.capitalize(word);
        	}
    	}
        return StringUtils.join(split, "");
	}
}
