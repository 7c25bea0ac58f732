/*
 * Recognises company and person info page URIs by path prefix and host, and extracts two values
 * from the path with a regex. A URI counts as company when its path starts with companyPath and
 * its host is the company app host or the infopage host. Person is checked second, so a URI that
 * satisfies both is treated as company. parseInfoPage matches a name, separator and id after the
 * prefix, and parseShortInfoPage matches an id, a slash and up to 50 characters. Both return null
 * when the path does not match and throw IllegalArgumentException when the URI is neither type.
 */
package com.selvimex.core.android.infopage.url;

import android.net.Uri;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.model.PhoneNumberData;

import app.resources.StringIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class InfoPageUriMatcher {

    private String companyPattern;
    private String personPattern;
    private String companyPath;
    private String personPath;
    private String companySeparator;
    private String personSeparator;

    /**
     * The argument order puts personSeparator before companySeparator. Both separators must be
     * assigned before buildPatterns runs, because they are formatted into the patterns.
     */
    public InfoPageUriMatcher(String companyPath, String personPath, String personSeparator, String companySeparator) {
        this.companyPath = companyPath;
        this.personPath = personPath;

        this.companySeparator = companySeparator;
        this.personSeparator = personSeparator;

        buildPatterns();
    }

    private String getInfoPageType(Uri uri) {
        if (isCompanyUri(uri))
            return "company";
        else if (isPersonUri(uri))
            return "person";
        else
            throw new IllegalArgumentException("The path prefix does not match company InfoPage " + "nor " +
                    "person info InfoPage path prefix");
    }

    private Matcher buildIdMatcher(String pathPrefix, String matchToString) {
        // path prefix, id, slash and up to 50 more characters
        String idPattern =  pathPrefix + "([er0-9_]+)/(.{0,50})";
        // The prefix is inserted as regex text, not quoted, and matches() later requires the whole
        // path to fit: with prefix "/p/", the path "/p/12_r/abc" gives group 1 "12_r" and group 2
        // "abc".
        return Pattern.compile(idPattern).matcher(matchToString);
    }

    private void buildPatterns() {
        // name, separator and id
        companyPattern = "([^:]+)%s([er0-9_]+).*";
        // The separator is also inserted as regex text. With ":" the pattern needs a name without
        // a colon, the separator, an id of e, r, digits or underscores, then anything:
        // "acme:123abc" gives group 1 "acme" and group 2 "123".
        companyPattern = String.format(companyPattern, companySeparator);

        personPattern = "([^:]+)%s([er0-9_]+).*";
        personPattern = String.format(personPattern, personSeparator);
    }

    /**
     * Returns null if not matched
     * @param uri the uri whose path is matched
     * @param regex the unformatted pattern selecting which match to run
     * @return matcher or null
     */
    private Matcher matchPath(Uri uri, String regex) {
        String matchToString = uri.getPath();

        Matcher matcher = null;
		// The regex argument only selects a pattern, by comparison with the unformatted literals.
		// An unknown value throws for company URIs and yields null for person URIs.
		if (isCompanyUri(uri)) {
            String pathPrefix = companyPath;
            // A company uri is matched with the company pattern here; the two differ only by their
            // separator.
            if ("([^:]+)%s([er0-9_]+).*".equals(regex)) {
                matcher = Pattern.compile(pathPrefix + companyPattern).matcher(matchToString);
            } else if ("([er0-9_]+)/(.{0,50})".equals(regex)) {
                matcher = buildIdMatcher(pathPrefix, matchToString);
            } else throw new IllegalArgumentException("Illegal regex provided");
        }
        else if (isPersonUri(uri)) {
            String pathPrefix = personPath;
            if ("([^:]+)%s([er0-9_]+).*".equals(regex)) {
                // A person uri is matched with the person pattern here.
                matcher = Pattern.compile(pathPrefix + personPattern).matcher(matchToString);
            } else if ("([er0-9_]+)/(.{0,50})".equals(regex)) {
                matcher = buildIdMatcher(pathPrefix, matchToString);
            }
        } else {
            throw new IllegalArgumentException("The path prefix does not match company InfoPage " +
                    "nor person info InfoPage path prefix");
        }

        // A failed match gives null rather than an unmatched Matcher, so callers read groups only
        // after success.
        return matcher != null && matcher.matches() ? matcher : null;
    }

    private boolean isCompanyUri(Uri companyUri) {
        if (companyPath == null) throw new IllegalStateException("Company path prefix is not " +
                "set");
        String path = companyUri.getPath();
        String host = companyUri.getHost();

		// The empty check runs first, so a null or empty path returns false before startsWith is
		// reached. A null host fails both equals checks.
		return StringUtils.isNotEmpty(path)
                && path.startsWith(companyPath)
                && (CoreApplication.getAppContext().getString(StringIds.app_host_company).equals(host) ||
                    CoreApplication.getAppContext().getString(StringIds.host_infopage).equals(host));
    }

    private boolean isPersonUri(Uri personUri) {
        if (personPath == null) throw new IllegalStateException("Person path prefix is not set");

        String path = personUri.getPath();
        String host = personUri.getHost();

		// Person hosts, like company hosts, must equal the infopage host or the app host.
		return StringUtils.isNotEmpty(path)
                && path.startsWith(personPath)
                && StringUtils.isNotEmpty(host)
                && (CoreApplication.getAppContext().getString(StringIds.app_host_person).equals(host) ||
                    CoreApplication.getAppContext().getString(StringIds.host_infopage).equals(host));

    }

	public boolean isInfoPageHost(Uri uri) {
		// Only the host is compared; the path is ignored.
		return CoreApplication.getAppContext().getString(StringIds.host_infopage).equals(uri.getHost());
	}
	
	public boolean isInfoPageUri(Uri uri){
		return isPersonUri(uri) || isCompanyUri(uri);
	}
	
	public PhoneNumberData parseShortInfoPage(Uri uri) {
		// Runs before matching, so a URI of neither type throws instead of returning null.
		String type = getInfoPageType(uri);
		
		PhoneNumberData phoneData = null;
		// Group 1 (the id) and group 2 (the trailing text) are passed with the type, in that
		// order.
		Matcher matcher = this.matchPath(uri, "([er0-9_]+)/(.{0,50})");
        if (matcher != null) {
			phoneData = PhoneNumberData.ofNumberAndLabel(
					matcher.group(1),
					matcher.group(2),
					type);
        }
		return phoneData;
	}
	
	public PhoneNumberData parseInfoPage(Uri uri) {
		String type = getInfoPageType(uri);

		PhoneNumberData phoneData = null;
        // Group 1 is the name before the separator and group 2 is the id.
        Matcher matcher = this.matchPath(uri, "([^:]+)%s([er0-9_]+).*");
        if (matcher != null) {
            phoneData = new PhoneNumberData(
                    matcher.group(1),
                    matcher.group(2),
                    type);
        }
		return phoneData;
	}
}
