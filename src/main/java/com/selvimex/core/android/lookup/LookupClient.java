/*
 * lookup starts a new thread per call. On it, the client builds the search URL from the server
 * address and the number, reads the JSON reply with Jackson, and copies the first company or
 * person hit into the given Contact. It then posts the outcome to the main thread. URL, network
 * and parse errors are logged and reported as a failure rather than thrown. busy is the only state
 * shared between the caller, the worker and the main thread.
 */
package com.selvimex.core.android.lookup;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.util.log.CoreLog;

import java.net.URL;

import com.selvimex.core.android.R;

/**
 * Looks a number up with the search service (companies first, then persons), one lookup at a
 * time, and reports the filled-in contact on the main thread.
 */
public class LookupClient {

	public interface Callback {
		void onLookupComplete(LookupResult result);

		void onLookupFailed(LookupResult result);
	}

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile, because it is written on the calling thread and the main thread and may be read
	 * from any thread.
	 */
	private volatile boolean busy;

	public LookupClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public boolean isBusy() {
		return busy;
	}

	public void lookup(final Contact contact, final PhoneNumber number, final Callback callback) {
		// Set before the thread starts and cleared only on the main thread just before the
		// callback, so isBusy is true from this call until the result is delivered.
		busy = true;
		new Thread(() -> {
			boolean found = false;
			try {
				// readTree fetches and parses the reply in one step. Any exception skips fill and
				// leaves found false, and the contact unchanged.
				found = fill(contact, new ObjectMapper().readTree(new URL(buildUrl(number))));
			} catch (Exception e) {
				CoreLog.error("CORE_LOOKUP_CLIENT", "Lookup failed: " + e.getMessage());
			}
			final boolean success = found;
			// The callback always runs on the main thread, with the contact that fill may have
			// changed on the worker thread.
			mainHandler.post(() -> {
				busy = false;
				LookupResult result = new LookupResult(contact, number);
				if (success) {
					callback.onLookupComplete(result);
				} else {
					callback.onLookupFailed(result);
				}
			});
		}, "number-lookup").start();
	}

	/**
	 * The lookup server, or the developer settings' test server when that is on.
	 */
	public static String getServerUrl(Context context) {
		DeveloperSettings developerSettings = new DeveloperSettings(context);
		// The test address is used only when the switch is on and the address is non-empty;
		// otherwise the built-in server resource is used.
		if (developerSettings.isTestApiEnabled() && !developerSettings.getTestApiUrl().isEmpty()) {
			return developerSettings.getTestApiUrl();
		}
		return context.getString(R.string.lookup_server_url);
	}

	private String buildUrl(PhoneNumber number) {
		// appendQueryParameter encodes the number, e.g. +4712345678 becomes q=%2B4712345678, and
		// number_lookup=1 is always added.
		return Uri.parse(getServerUrl(context) + "/xi/search").buildUpon().appendQueryParameter("q", number.getFullNumber())
				.appendQueryParameter("number_lookup", "1").build().toString();
	}

	private static boolean fill(Contact contact, JsonNode response) {
		// path never returns null: any absent step yields a missing node, so the whole chain can
		// be walked and tested once at the end.
		JsonNode company = response.path("search").path("yp").path("features").path(0);
		JsonNode person = response.path("search").path("wp").path("features").path(0);
		// A company hit wins over a person hit, and with neither present the lookup counts as
		// failed.
		JsonNode hit = company.isMissingNode() ? person : company;
		if (hit.isMissingNode()) {
			return false;
		}
		contact.setId(hit.path("id").asText());
		// A company's name comes from companyInfo.companyName, a person's from name.
		contact.setName(company.isMissingNode() ? hit.path("name").asText() : hit.path("companyInfo").path("companyName").asText());
		// 3 marks a company hit and 2 a person hit.
		contact.setPhoneNumberType(company.isMissingNode() ? 2 : 3);
		// A company has one address object, while for a person the first entry of the addresses
		// list is used.
		JsonNode address = company.isMissingNode() ? hit.path("addresses").path(0) : hit.path("address");
		if (!address.isMissingNode()) {
			// trim drops the joining space when a part is blank, e.g. street name Storgata with no
			// number gives Storgata, and 0155 with Oslo gives 0155 Oslo.
			contact.setAddressFirstLine((address.path("street").path("name").asText() + " " + address.path("street").path("number").asText()).trim());
			contact.setAddressSecondLine((address.path("postCode").asText() + " " + address.path("postArea").asText()).trim());
		}
		// Only the first coordinate is used, stored as a one-element location array.
		JsonNode coordinate = hit.path("location").path("coordinate").path(0);
		if (!coordinate.isMissingNode()) {
			LookupLocation location = new LookupLocation();
			location.setLatitude(coordinate.path("latitude").asDouble());
			location.setLongitude(coordinate.path("longitude").asDouble());
			contact.setLocations(new LookupLocation[] {location});
		}
		// Links are set only when an href is present, so otherwise the contact keeps its earlier
		// values.
		if (hit.path("links").path("infopage").has("href")) {
			contact.setInfoPageLink(hit.path("links").path("infopage").path("href").asText());
		}
		if (hit.path("links").path("mobileLogo").has("href")) {
			contact.setLogoUrl(hit.path("links").path("mobileLogo").path("href").asText());
		}
		return true;
	}
}
