/*
 * Copies a parsed search feature into a graph of Realm objects inside one transaction on the Realm
 * supplied by a CloseableRealmCallback. persistCompany creates the CompanyDetailRealm keyed by the
 * feature id, then runs the setup helpers in a fixed order. Each helper creates child Realm
 * objects and attaches them to the company or to one of its lists. Address and products errors are
 * logged and the rest still commits. Any other exception cancels the open transaction and is
 * passed to onError, while success commits and then calls onSuccess.
 */
package com.selvimex.core.android.searchapi.infopage.wrapper;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.detail.fragment.company.ProductAttributeFactory;
import com.selvimex.core.android.hours.OpeningHoursStatusUpdater;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.search.delegate.base.CloseableRealmCallback;
import com.selvimex.core.android.mobilebackend.infopage.model.api.ProductAttribute;
import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumberRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.YoutubeVideoRealm;
import com.selvimex.core.android.searchapi.infopage.Partner;
import com.selvimex.core.android.searchapi.infopage.products.LocalGovernmentInfo;
import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ExternalRatingRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.CompanyInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ExternalRating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PartnerReviews;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Products;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Rating;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.MobileSlideshow;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.VideoLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.YoutubeVideo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.partnerreviews.Zomato;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.CompanyDescription;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.TextRows;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.util.StringUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class CompanyDetailCreator {

	/**
	 * Null days are skipped; for a present day the static DaySpanPersistedRealm helper builds its
	 * spans on the given opening-hours object.
	 */
	private void addDaySpanFromDayIfValid(Realm realm,
			OpeningHoursPersistedRealm openingHoursRealm, Day day) {

		if (day != null) {
			DaySpanPersistedRealm.initOpeningHoursDaySpansFromDay(realm,
					openingHoursRealm, day);
		}
	}

	/**
	 * Log tag, the fully qualified class name, used by the warning and error logs below.
	 */
	public static final String TAG = CompanyDetailCreator.class.getName();

	/**
	 * Creates one PhoneNumberRealm per non-null element and appends it to the target list in array
	 * order. A null or empty array adds nothing, and null elements are skipped, which matters
	 * because getAdditionalPhoneNumbers can return an array with trailing nulls.
	 */
	private void createAndAddPhoneNumberRealmsToList(
			PhoneNumber[] phoneNumberArr,
			RealmList<PhoneNumberRealm> phoneNumberRealms, Realm realm) {

		if (ArrayUtils.isNotEmpty(phoneNumberArr)) {
			for (PhoneNumber p : phoneNumberArr) {
				if (p != null) {
					PhoneNumberRealm phoneNumberRealm = realm
							.createObject(PhoneNumberRealm.class);
					phoneNumberRealm.setNumber(p.getPhoneNumber());
					phoneNumberRealm.setType(p.getType());
					phoneNumberRealm.setLabel(p.getLabel());
					phoneNumberRealms.add(phoneNumberRealm);
				}
			}
		}
	}

	/**
	 * Builds phone numbers from the listing's text rows, using each row's text as label and its
	 * phone text as number, with no type set; three rows give an array of length three, and an
	 * empty list returns null. A NullPointerException in the lookup chain or on a null row is
	 * swallowed: before the array is allocated this yields null, inside the loop it yields the
	 * array with the remaining slots still null.
	 */
	private PhoneNumber[] getAdditionalPhoneNumbers(YpFeature feature) {

		PhoneNumber[] additionalPhoneNumbers = null;

		try {

			List<TextRows> textRows = feature.getProducts()
					.getBasicListingInfo().getListing().getTextRows();

			if (textRows.size() > 0) {
				additionalPhoneNumbers = new PhoneNumber[textRows
						.size()];

				for (int i = 0; i < textRows.size(); i++) {
					TextRows textRow = textRows.get(i);

					PhoneNumber newAdditionalPhoneNumber = new PhoneNumber();
					newAdditionalPhoneNumber.setLabel(textRow.getText());
					newAdditionalPhoneNumber.setPhoneNumber(textRow.getPhoneText());

					additionalPhoneNumbers[i] = newAdditionalPhoneNumber;
				}
			}
		} catch (NullPointerException e) {
		}

		return additionalPhoneNumbers;
	}

	/**
	 * Joins name and number with one space after replacing nulls with empty strings; "A" and "5"
	 * give "A 5", "A" and null give "A " with a trailing space, and two empty values give a single
	 * space.
	 */
	private String getConcatenatedStreetAddress(String streetName,
			String streetNumber) {
		return String.format("%s %s",
				StringUtils.defaultString(streetName, ""),
				StringUtils.defaultString(streetNumber, ""));
	}

	/**
	 * Only a period with both bounds yields a range, e.g. from "a" and to "b" give "a - b";
	 * otherwise null, and the caller then leaves the date period unset.
	 */
	private String getDateRangeForPeriod(Period period) {
		if (period.getFrom() != null && period.getTo() != null) {
			return period.getFrom() + " - " + period.getTo();
		}

		return null;
	}

	/**
	 * Creates a Realm rating only when shouldShowRating accepts it, so a null rating or one with
	 * reviews hidden returns null without creating any object. ExternalRating is passed where
	 * Rating is expected, so it is a Rating subtype.
	 */
	private ExternalRatingRealm getExternalRatingRealm(Realm realm,
			ExternalRating rating) {
		ExternalRatingRealm external = null;

		if (shouldShowRating(rating)) {
			int ratingCount = rating.getNumberOfRatings();
			int reviewCount = rating.getNumberOfReviews();
			float averageRating = rating.getAverageRating();
			String url = rating.getWebUrl();

			external = realm.createObject(ExternalRatingRealm.class);
			external.setRatingsVisible(true);
			external.setNumberOfRatings(ratingCount);
			external.setNumberOfReviews(reviewCount);
			external.setAverageRating(averageRating);
			external.setUrl(url);
		}

		return external;
	}

	/**
	 * Returns null for a null attribute, so the caller stores null for that icon. Otherwise a
	 * label that StringUtil.isEmpty reports as empty is stored as "", and the file type tag chosen
	 * by the caller is recorded.
	 */
	private ProductAttributeFileRealm getIcon(Realm realm,
			ProductAttribute attribute, String fileType) {
		if (attribute != null) {
			ProductAttributeFileRealm file = realm
					.createObject(ProductAttributeFileRealm.class);
			file.setFileType(fileType);
			String label = StringUtil.isEmpty(attribute.getLabel()) ? ""
					: attribute.getLabel();
			file.setFileLabel(label);
			file.setFileImage(attribute.getIcon());
			file.setUrl(attribute.getHref());
			return file;
		}
		return null;
	}

	/**
	 * Throws MissingAPIPropertyException before creating anything when the feature has no address.
	 * A missing street leaves name and number as empty strings, whereas a street with null parts
	 * passes those nulls to the setters while the concatenated address still substitutes empty
	 * strings.
	 */
	private void setupCompanyAddress(Realm realm,
			RealmList<AddressRealm> addresses, YpFeature feature)
			throws MissingAPIPropertyException {
		Address address = feature.getAddress();
		if (address == null) {
			throw new MissingAPIPropertyException("Company has no address.");
		}
		Street street = address.getStreet();
		String streetName = "";
		String streetNumber = "";
		if (street != null) {
			streetName = street.getName();
			streetNumber = street.getNumber();
		}

		AddressRealm addressRealm = realm.createObject(AddressRealm.class);
		addressRealm.setStreetName(streetName);
		addressRealm.setStreetNumber(streetNumber);
		addressRealm.setPostArea(address.getPostArea());
		addressRealm.setPostCode(address.getPostCode());
		addressRealm.setStreetAddress(getConcatenatedStreetAddress(streetName,
				streetNumber));
		addresses.add(addressRealm);
	}

	/**
	 * The caller passes only a non-empty array; each link becomes a new LabeledLinkRealm, appended
	 * in order with its href and label.
	 */
	private void setupCompanyDeepLinks(Realm realm,
			RealmList<LabeledLinkRealm> deepLinks, LabeledLink[] deepLinksList) {
		for (LabeledLink l : deepLinksList) {
			LabeledLinkRealm labeledLink = realm
					.createObject(LabeledLinkRealm.class);
			labeledLink.setHref(l.getHref());
			labeledLink.setLabel(l.getLabel());

			deepLinks.add(labeledLink);
		}
	}

	/**
	 * Runs only when company info exists, which persistCompany has already checked; the bold-title
	 * flag is read from the feature itself, not from the company info.
	 */
	private void setupCompanyDetailFromResponse(YpFeature feature,
			CompanyDetailRealm companyRealm) {
		CompanyInfo companyInfo = feature.getCompanyInfo();
		if (companyInfo != null) {
			companyRealm.setName(companyInfo.getCompanyName());
			companyRealm.setCompanyText(companyInfo.getCompanyText());
			companyRealm.setBoldTitle(feature.isBoldTitle());
		}
	}

	/**
	 * Sets the description text and the header text taken from LocalGovernmentInfo.getLabel, which
	 * is null when that info carries no attribute; the entries themselves are stored later by
	 * setupProducts.
	 */
	private void setupDescription(YpFeature feature,
			CompanyDetailRealm companyRealm) {
		Products products = feature.getProducts();
		if (products != null) {
			CompanyDescription description = products.getCompanyDescription();
			if (description != null) {
				companyRealm.setCompanyDescriptionText(description.getText());
			}
			LocalGovernmentInfo localGovernmentInfo = products
					.getLocalGovernmentInfo();
			if (localGovernmentInfo != null) {
				companyRealm.setKliHeaderText(localGovernmentInfo.getLabel());
			}
		}

	}

	/**
	 * Both external ratings go through getExternalRatingRealm; a null result leaves the
	 * corresponding company field untouched rather than setting it to null.
	 */
	private void setupExternalRatingsFromResponse(Realm realm,
			YpFeature feature, CompanyDetailRealm companyRealm) {
		ExternalRatingRealm tripAdvisorRating = getExternalRatingRealm(realm,
				feature.getTripAdvisorRating());
		ExternalRatingRealm yelpRating = getExternalRatingRealm(realm,
				feature.getYelpRating());
		if (tripAdvisorRating != null) {
			companyRealm.setTripAdvisorRating(tripAdvisorRating);
		}
		if (yelpRating != null) {
			companyRealm.setYelpRating(yelpRating);
		}
	}

	/**
	 * Each link kind is copied only when present. Single links become plain string fields, while
	 * the pdf, deep links, slideshow images, video, partners and icons create child Realm objects.
	 * The last three helpers run whenever links exist and do their own null or empty checks.
	 */
	private void setupLinksFromResponse(Realm realm,
			CompanyDetailRealm company, YpFeature feature) {
		Links links = feature.getLinks();
		if (links != null) {
			Link email = links.getEmail();
			if (email != null) {
				company.setEmail(email.getHref());
			}

			Link homepage = links.getHomepage();
			if (homepage != null) {
				company.setHomepageUrl(homepage.getHref());
			}

			Link mobileLogo = links.getMobileLogo();
			if (mobileLogo != null) {
				company.setMobileLogoUrl(mobileLogo.getHref());
			}

			VideoLink videoLink = links.getMobileVideo();
			if (videoLink != null) {
				company.setMobileVideoUrl(videoLink.getHref());
				company.setMobileVideoThumbnailUrl(videoLink.getThumbnail());
			}

			Link facebook = links.getFacebook();
			if (facebook != null) {
				company.setFacebookUrl(facebook.getHref());
			}

			Link twitter = links.getTwitter();
			if (twitter != null) {
				company.setTwitterUrl(twitter.getHref());
			}

			LabeledLink pdf = links.getPdf();
			if (pdf != null) {
				LabeledLinkRealm pdfLink = realm
						.createObject(LabeledLinkRealm.class);
				pdfLink.setLabel(pdf.getLabel());
				pdfLink.setHref(pdf.getHref());
				company.setPdf(pdfLink);
			}

			LabeledLink[] deepLinks = links.getDeepLinkMobile();
			if (ArrayUtils.isNotEmpty(deepLinks)) {
				setupCompanyDeepLinks(realm, company.getDeepLinks(),
						deepLinks);
			}

			MobileSlideshow mobileSlideshowImages = links.getMobileSlideshow();
			if (mobileSlideshowImages != null) {
				LabeledLink[] labeledLinks = mobileSlideshowImages.getImages();
				if (ArrayUtils.isNotEmpty(labeledLinks)) {
					setupMobileSlideshowImages(realm,
							company.getMobileSlideshowImages(),
							labeledLinks);
				}
			}

			setupYoutubeVideo(realm, company, links);

			setupPartners(realm, company.getPartners(), links);

			setupOrganizationAndCustomerIcons(realm, company, links);
		}
	}

	/**
	 * Appends one Realm entry per ref to the company's entry list. A null refs list, meaning no
	 * attribute or no entries, does nothing, and refs that KliEntryRealm.fromRef turns into null
	 * are skipped.
	 */
	private void setupLocalGovernmentInfo(Realm realm,
			CompanyDetailRealm companyRealm,
			LocalGovernmentInfo localGovernmentInfo) {

		List<Ref> refs = localGovernmentInfo.getRefs();
		if (refs == null) {
			return;
		}
		for (Ref o : refs) {
			KliEntryRealm r = KliEntryRealm.fromRef(realm, o);
			if (r != null) {
				companyRealm.getKliEntries().add(r);
			}
		}
	}

	/**
	 * Unlike the deep links, each slideshow image stores the link's title as its label, not the
	 * link's label.
	 */
	private void setupMobileSlideshowImages(Realm realm,
			RealmList<LabeledLinkRealm> mobileSlideshowImages,
			LabeledLink[] labeledImages) {

		for (LabeledLink l : labeledImages) {
			LabeledLinkRealm lRealm = realm
					.createObject(LabeledLinkRealm.class);
			lRealm.setHref(l.getHref());
			lRealm.setLabel(l.getTitle());

			mobileSlideshowImages.add(lRealm);
		}
	}

	/**
	 * Throws before creating anything when periods is null or empty, which in setupProducts also
	 * skips the local government step. Otherwise the status updater runs first. Then each period
	 * becomes one OpeningHoursPersistedRealm with its title, bounds, main flag, optional date
	 * range and day spans added Monday through Sunday, appended to the company in array order.
	 */
	private void setupOpeningHours(Realm realm, CompanyDetailRealm company,
			OpeningHoursStructured openingHoursStructured)
			throws MissingAPIPropertyException {
		Period[] periods = openingHoursStructured.getPeriods();
		if (ArrayUtils.isEmpty(periods)) {
			throw new MissingAPIPropertyException(
					"Periods array is empty or null");
		}
		// Calls the two-argument overload, which delegates to OpeningHoursStatusUpdater; this is
		// not a recursive call.
		setupOpeningHours(openingHoursStructured, company);
		company.setOpeningHoursMoreInfo(openingHoursStructured.getText());

		for (Period p : periods) {
			OpeningHoursPersistedRealm openingHoursRealm = realm
					.createObject(OpeningHoursPersistedRealm.class);
			openingHoursRealm.setTitle(p.getTitle());
			openingHoursRealm.setFrom(p.getFrom());
			openingHoursRealm.setTo(p.getTo());
			openingHoursRealm.setMain(p.isMain());
			String datePeriod = getDateRangeForPeriod(p);
			if (datePeriod != null) {
				openingHoursRealm.setDatePeriod(datePeriod);
			}
			Week week = p.getWeek();
			if (week != null) {
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getMon());
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getTue());
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getWed());
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getThu());
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getFri());
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getSat());
				addDaySpanFromDayIfValid(realm, openingHoursRealm,
						week.getSun());
			}
			company.getOpeningHours().add(openingHoursRealm);
		}
	}

	/**
	 * Both lookups share one try, so if the organization attribute lookup throws, the customer
	 * icon is not set either; the failure is only logged as a warning.
	 */
	private void setupOrganizationAndCustomerIcons(Realm realm,
			CompanyDetailRealm company, Links links) {
		try {
			company.setOrganizationIcon(getIcon(realm,
					ProductAttributeFactory.organizationAttribute(links),
					"organization_icon"));
			company.setCustomerIcon(getIcon(realm,
					ProductAttributeFactory.customerIconAttribute(links),
					"customer_icon"));
		} catch (MissingAPIPropertyException e) {
			CoreLog.warn(TAG, e.getMessage());
		}
	}

	/**
	 * Stores only the single partner rating exposed by partner reviews, and only when both it and
	 * its parent are present.
	 */
	private void setupPartnerReviews(YpFeature feature, Realm realm,
			CompanyDetailRealm companyRealm) {
		PartnerReviews partnerReviews = feature.getPartnerReviews();
		if (partnerReviews != null) {
			Zomato zomato = partnerReviews.getZomato();
			if (zomato != null) {
				setupZomato(realm, companyRealm, zomato);
			}
		}
	}

	/**
	 * The partner id is explicitly set to null for every copied partner; nothing is added when the
	 * links hold no partners.
	 */
	private void setupPartners(Realm realm,
			RealmList<PartnerRealm> partnerRealmList, Links links) {
		if (ArrayUtils.isNotEmpty(links.getPartners())) {
			for (Partner p : links.getPartners()) {
				PartnerRealm partner = realm
						.createObject(PartnerRealm.class);
				partner.setSource(p.getSource());
				partner.setType(p.getType());
				partner.setLink(p.getLink());
				partner.setPartnerId(null);

				partnerRealmList.add(partner);
			}
		}
	}

	/**
	 * Opening hours are handled before local government info. Because setupOpeningHours can throw,
	 * an empty periods array stops this method and no entries are stored. The exception reaches
	 * persistCompany, where it is logged.
	 */
	private void setupProducts(YpFeature feature, Realm realm,
			CompanyDetailRealm companyRealm)
			throws MissingAPIPropertyException {
		Products products = feature.getProducts();
		if (products != null) {
			OpeningHoursStructured openingHoursStructured = products
					.getOpeningHoursStructured();
			if (openingHoursStructured != null) {
				setupOpeningHours(realm, companyRealm, openingHoursStructured);
			}
			LocalGovernmentInfo localGovernmentInfo = products
					.getLocalGovernmentInfo();
			if (localGovernmentInfo != null) {
				setupLocalGovernmentInfo(realm, companyRealm,
						localGovernmentInfo);
			}
		}
	}

	/**
	 * Ratings are written straight onto the company rather than into a child object; when the
	 * rating is absent or its reviews are hidden, the company's rating fields are left unset.
	 */
	private void setupRatingsFromResponse(YpFeature feature,
			CompanyDetailRealm companyRealm) {
		Rating rating = feature.getRating();
		if (shouldShowRating(rating)) {
			int ratingCount = rating.getNumberOfRatings();
			int reviewCount = rating.getNumberOfReviews();
			float averageRating = rating.getAverageRating();
			companyRealm.setRatingsVisible(true);
			companyRealm.setNumberOfRatings(ratingCount);
			companyRealm.setNumberOfReviews(reviewCount);
			companyRealm.setAverageRating(averageRating);
		}
	}

	/**
	 * Creates the video object only when links carry one, copying the href, both numbered
	 * thumbnails, the default thumbnail and the id.
	 */
	private void setupYoutubeVideo(Realm realm,
			CompanyDetailRealm company, Links links) {
		YoutubeVideo youtubeVideo = links.getYoutubeVideo();
		if (youtubeVideo == null) {
			return;
		}
		YoutubeVideoRealm youtube = realm
				.createObject(YoutubeVideoRealm.class);
		youtube.setHref(youtubeVideo.getHref());
		youtube.setThumbnail0(youtubeVideo.getThumbnail0());
		youtube.setThumbnail1(youtubeVideo.getThumbnail1());
		youtube.setThumbnailDefault(youtubeVideo.getThumbnailDefault());
		youtube.setYoutubeId(youtubeVideo.getYoutubeId());
		company.setYoutubeVideoRealm(youtube);
	}

	private void setupZomato(Realm realm,
			CompanyDetailRealm companyRealm, Zomato zomato) {
		PartnerRatingRealm zomatoRealm = realm
				.createObject(PartnerRatingRealm.class);
		zomatoRealm.setRating(zomato.getRating());
		zomatoRealm.setUserVotes(zomato.getUserVotes());
		zomatoRealm.setUrl(zomato.getZomatoUrl());
		companyRealm.setZomatoRating(zomatoRealm);
	}

	/**
	 * Shared by the company rating and both external ratings: a rating counts only when it is
	 * present and flagged to show reviews.
	 */
	private boolean shouldShowRating(Rating rating) {
		return rating != null && rating.isShowReviews();
	}

	/**
	 * The company is created with the feature id as its primary key value. Anything thrown from
	 * here on, including by createObject, reaches the catch below, which cancels the transaction
	 * and reports through onError.
	 */
	public void persistCompany(final YpFeature feature,
			CloseableRealmCallback closeableCallback) {
		Realm realm = closeableCallback
				.getRealm();

		try {
			realm.beginTransaction();

			CompanyDetailRealm company = realm.createObject(
					CompanyDetailRealm.class, feature.getId());

			// Missing company info aborts the whole save: the RuntimeException below is caught by
			// the outer handler, so nothing created so far is committed.
			if (feature.getCompanyInfo() != null) {
				setupCompanyDetailFromResponse(feature, company);
				setupRatingsFromResponse(feature, company);
				setupExternalRatingsFromResponse(realm, feature, company);
				setupLinksFromResponse(realm, company, feature);
				setupDescription(feature, company);

				// Locations are filled into the freshly created company's empty list.
				if (company.getLocations() != null
						&& company.getLocations().isEmpty()) {
					setupLocations(realm, company.getLocations(), feature);
				}

				// An address error is logged instead of rethrown, so a company without an address
				// is still committed.
				if (company.getAddresses() != null
						&& company.getAddresses().isEmpty()) {
					try {
						setupCompanyAddress(realm, company.getAddresses(),
								feature);
					} catch (MissingAPIPropertyException e) {
						CoreLog.logThrowable(TAG,
								"Error during address save", e);
					}
				}

				setupPhoneNumbersFromResponse(realm,
						company.getPhoneNumbers(), feature);
				// Products work the same way: opening-hours errors are logged and the remaining
				// steps still run.
				try {
					setupProducts(feature, realm, company);
				} catch (MissingAPIPropertyException e) {
					CoreLog.logThrowable(TAG, "Error during products save", e);
				}
				setupPartnerReviews(feature, realm, company);

				// The commit comes first, so onSuccess runs only after the data is saved.
				realm.commitTransaction();
				closeableCallback.onSuccess();
			} else {
				throw new RuntimeException("No valid company info");
			}
		} catch (Exception e) {
			// Guarded because the exception can also come from onSuccess after the commit, when no
			// transaction remains open.
			if (realm.isInTransaction()) {
				realm.cancelTransaction();
			}
			closeableCallback.onError(e);
		}
	}

	/**
	 * Adds one LocationRealm per coordinate that LocationUtils.isValidCoordinate accepts, keeping
	 * type, use, latitude and longitude; coordinates it rejects are dropped without any log.
	 */
	public void setupLocations(Realm realm, RealmList<LocationRealm> locations, YpFeature yp) {

		for (Coordinate c : yp.getLocation().getCoordinate()) {
			if (LocationUtils.isValidCoordinate(c)) {
				LocationRealm location = realm.createObject(LocationRealm.class);

				location.setType(c.getType());
				location.setUse(c.getUse());
				location.setLatitude(c.getLatitude());
				location.setLongitude(c.getLongitude());

				locations.add(location);
			}

		}
	}

	/**
	 * Appends numbers in a fixed order: the feature's own numbers, then those on its address, then
	 * those derived from listing text rows. Duplicates across sources are not removed, and a null
	 * source contributes nothing.
	 */
	public void setupPhoneNumbersFromResponse(Realm realm,
			RealmList<PhoneNumberRealm> phoneNumberRealms, YpFeature feature) {

		PhoneNumber[] phoneNumberArr = feature.getPhoneNumbers();
		PhoneNumber[] addressPhoneNumbers = null;

		Address address = feature.getAddress();

		if (address != null) {
			addressPhoneNumbers = address.getPhoneNumbers();
		}

		createAndAddPhoneNumberRealmsToList(phoneNumberArr, phoneNumberRealms,
				realm);
		createAndAddPhoneNumberRealmsToList(addressPhoneNumbers,
				phoneNumberRealms, realm);

		// additional numbers taken from the listing's text rows
		PhoneNumber[] embeddedPhoneNumbers = getAdditionalPhoneNumbers(feature);

		if (embeddedPhoneNumbers != null) {
			createAndAddPhoneNumberRealmsToList(embeddedPhoneNumbers,
					phoneNumberRealms, realm);
		}
	}

	/**
	 * Lets OpeningHoursStatusUpdater derive a status from the structured hours and write it onto
	 * the company; the three-argument overload calls this before any periods are stored.
	 */
	private void setupOpeningHours(OpeningHoursStructured structured,
			CompanyDetailRealm companyDetailRealm) {
		new OpeningHoursStatusUpdater().applyStatus(structured,
				companyDetailRealm);
	}

}
