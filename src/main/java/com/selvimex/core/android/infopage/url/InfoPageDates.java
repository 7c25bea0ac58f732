package com.selvimex.core.android.infopage.url;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.selvimex.core.android.CoreApplication;

import app.resources.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoPageDates {

	public static class SpanRange {
		public final int start;
		public final int end;
		
		public SpanRange(int start, int end) {
			this.start = start;
			this.end = end;
		}
	}
	
	/**
	 * Text between each pair of line breaks becomes bold and all line breaks are removed; e.g.
	 * "a\nbc\nd" gives "abcd" with "bc" bold from 1 to 3.
	 */
	public static SpannableString formatBoldLines(String description) {
		char newLineChar = '\n';

		// Ranges (start index, end index) of the text between pairs of line breaks,
		// computed for the text once all line breaks are removed.
		List<SpanRange> spanRanges = findLineSpans(description, newLineChar);

		// Remove all line breaks
		description = removeMatches(description, "\\n");

		SpannableString spannable = new SpannableString(description);
		for (SpanRange r : spanRanges) {
			spannable.setSpan(new StyleSpan(Typeface.BOLD), r.start, r.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return spannable;	
	}

	/** formats a date header from a string, i.e. the part before the first
	 * line break gets a new style (bold and bigger)
	 * @param dateString - string containing the date to format
	 * @param sourcePattern - string defining the source date format
	 * @return a styled string where the date is formatted, or null if it could not be parsed
	 */
	public static SpannableString formatDateHeaderFromPattern(String dateString, String sourcePattern) {
		String dateStringFormatted = formatDayMonth(dateString, sourcePattern);

		if (dateStringFormatted != null)
			return formatHeader(dateStringFormatted, '\n');
		else
			return null;
	}

	/** formats a date from given source pattern, formatted as such: "d\nMMM"
	 * @param dateString - string containing the date to format
	 * @param sourcePattern - string defining the source date format
	 * @return a formatted date string
	 */
	public static String formatDayMonth(String dateString, String sourcePattern) {
		return parseAndFormat(dateString, sourcePattern, "d\nMMM");
	}

	/** formats a header from a string, i.e. the part before the separator
	 * gets a new style (bold and bigger)
	 * @param s - string to set the style
	 * @param separator - symbol ending the styled part (ex. '\n')
	 * @return a styled string 
	 */
	private static SpannableString formatHeader(String s, char separator) {
		SpannableString ret = new SpannableString(s);
		int separatorIndex = s.indexOf(separator);
		
		// Assumes the separator is present; indexOf returning -1 would make setSpan throw.
		ret.setSpan(new RelativeSizeSpan(1.9f),		0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ret.setSpan(new StyleSpan(Typeface.BOLD),   0, separatorIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ret;
	}
	
	/** formats a date from a string to the standard long date configured in the app, 
	 * i.e. "\nd MMMM\n" with the configured day-month separator after the day
	 * @param dateString - string containing the date to format
	 * @return a formatted date string
	 */
	public static String formatLongDate(String dateString) {
		// Input must be yyyy-MM-dd; the output keeps its leading and trailing line breaks.
		return parseAndFormat(dateString, "yyyy-MM-dd", getLongDateFormat());
	}
	
	/** formats a date header from a string, i.e. the part before the first
	 * line break gets a new style (bold and bigger)
	 * @param dateString - string containing the date to format
	 * @return a styled string where the date is formatted
	 */
	public static SpannableString formatDateHeader(String dateString) {
		return formatDateHeaderFromPattern(dateString, "yyyy-MM-dd");		
	}

	/** parses a date with one date pattern and formats it with another
	 * @param dateString - string containing the date to format
	 * @param sourcePattern - string defining source date format
	 * @param targetPattern - string defining target date format
	 * @return a formatted date string, or null if it could not be parsed
	 */
	private static String parseAndFormat(String dateString, String sourcePattern, String targetPattern) {
		// Uses the default locale for both parsing and month names; a new formatter per call
		// because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(sourcePattern);

		try {
			Date date = format.parse(dateString);
			
			SimpleDateFormat dayYearMonthFormat = new SimpleDateFormat(targetPattern);
			String dateStringTo = dayYearMonthFormat.format(date);

			return dateStringTo;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/** wraps a string with line breaks
	 * @param s the string to wrap
	 * @return the wrapped string
	 */
	public static String wrapWithNewlines(String s) {
		return new StringBuilder().append('\n').append(s).append('\n').toString();
	}

	private static String getLongDateFormat() {
		return new StringBuilder()
			.append("\nd")
			.append(CoreApplication.getAppContext().getString(StringIds.day_month_dot))
			.append(" MMMM\n")
			.toString();
	}
	
	/** finds the next index of a character, starting at the given index
	 * 
	 * @param content the string to search
	 * @param search the character to find
	 * @param fromIndex the index to start from
	 * @return the index found, or -1
	 */
	private static int indexOfFrom(String content, char search, int fromIndex) {
		int startingIndex = content.indexOf(search, fromIndex);
		return startingIndex;
	}
	
	/**
	 * Finds the text between pairs of separators and returns its start and end index
	 * in the text where all separators are removed.
	 * 
	 * @param content A string containing new line breaks
	 * @param separator The separator. Most likely "\n".
	 * @return the ranges found
	 */
	private static List<SpanRange> findLineSpans(String content, char separator) {
		List<SpanRange> spanRanges = new ArrayList<>();
		int removedSeparators = 0;
		int searchFrom = 0;
		boolean found;
		
		do {
			// Every separator passed is removed from the final text, which shifts the indices
			removedSeparators++;
			// Subtracting the removed separators maps the position in the original text to the
			// position after removal; a missing separator gives a negative start and ends the
			// loop.
			int startingIndex = indexOfFrom(content, separator, searchFrom) + 1 - removedSeparators;
			// Adds the count back to get the original-text index to search from.
			int nextSearchFrom = startingIndex + removedSeparators;
			removedSeparators++;
			// The closing separator is counted too, so the end index lands just before it in the
			// stripped text.
			int endingIndex = indexOfFrom(content, separator, nextSearchFrom) + 1 - removedSeparators;
			searchFrom = endingIndex + removedSeparators;
						
			// An unpaired last separator gives an end below the start and stops the loop without a
			// range.
			found = isValidRange(startingIndex, endingIndex);
			if (found) {
				spanRanges.add(new SpanRange(startingIndex, endingIndex));
			}
		} while (found);
		
		return spanRanges;
	}
	
	/**
	 * Remove matches in a string, i.e. regex
	 * 
	 * @param content the string to change
	 * @param match the regex to remove
	 * @return The string with all matching characters removed
	 */
	private static String removeMatches(String content, String match) {
		content = content.replaceAll(match, "");
		return content;
	}
	
	private static boolean isValidRange(int startingIndex, int endingIndex) {
		// A negative start means no further opening separator was found.
		if (startingIndex < 0) {
			return false;
		}
		
		if (endingIndex >= startingIndex) {
			return true;
		}
		return false;
	}
}
