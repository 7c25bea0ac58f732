/*
 * Holds one company's stored detail record as a Realm model, keyed by selvimexId. Its scalar
 * fields, linked objects and RealmList collections carry contact data, texts, links, ratings,
 * media and opening-hours state. Each public getter and setter goes through a matching realmGet$
 * or realmSet$ method instead of touching the field. On a plain instance those accessors read and
 * write the field directly, and a proxy subclass that Realm generates for a managed object can
 * override them. The OpeningHoursEditor methods write openUntil and reopensAt, and reopensAt can
 * also hold one of two fixed marker strings that isOpen24H and isClosedToday test for.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.detail.model.OpeningHoursEditor;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ExternalRatingRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;
import io.realm.RealmModel;

/**
 * Implements OpeningHoursEditor, so opening status can be written through setOpenUntil,
 * setReopensAt, setOpen24H and setAsClosedToday by code that only holds the interface type.
 */
public class CompanyDetailRealm
        implements RealmModel, OpeningHoursEditor {

    /**
     * These constants are field names for queries, and each must equal the Java field name
     * exactly. Some constant names differ from their values: COMPANY_NAME is "name",
     * SELVIMEX_CUSTOMER_TYPE is "customerType" and AVERAGE_RATINGS is "averageRating". Renaming a
     * field without updating its constant breaks the queries that use it.
     */
    public final static String SELVIMEX_ID = "selvimexId";
    public final static String COMPANY_NAME = "name";
    public final static String EMAIL = "email";
    public final static String HOMEPAGE_LABEL = "homepageLabel";
    public final static String HOMEPAGE_URL = "homepageUrl";
    public final static String FACEBOOK_URL = "facebookUrl";
    public final static String TWITTER_URL = "twitterUrl";
    public final static String CUSTOMER_ICON = "customerIcon";
    public final static String ORGANIZATION_ICON = "organizationIcon";
    public final static String PHONE_NUMBERS = "phoneNumbers";
    public final static String ADDRESSES = "addresses";
    public final static String PDF = "pdf";
    public final static String IS_BOLD_TITLE = "isBoldTitle";
    public final static String COMPANY_DESCRIPTION_TEXT = "companyDescriptionText";
    public final static String COMPANY_TEXT = "companyText";
    public final static String KLI_HEADER_TEXT = "kliHeaderText";
    public final static String KLI_ENTRIES = "kliEntries";
    public final static String SELVIMEX_CUSTOMER_TYPE = "customerType";
    public final static String CVRP_NUMBER = "cvrpNumber";
    public final static String DEEP_LINKS = "deepLinks";
    public final static String PARTNERS = "partners";
    public final static String AVERAGE_RATINGS = "averageRating";
    /**
     * This constant matches numberOfRatings, not numberOfReviews; numberOfReviews is a separate
     * field with no constant of its own here.
     */
    public final static String NUMBER_OF_RATINGS = "numberOfRatings";
    public final static String RATINGS_VISIBLE = "ratingsVisible";
    public final static String HAS_LISTING = "hasListing";
    public final static String HAS_CATALOG_ENTRY = "hasCatalogEntry";
    public final static String HAS_INFOPAGE = "hasInfopage";
    public final static String INFO_PAGE_LINK = "infoPageLink";
    public final static String OPENING_HOURS = "openingHours";

    /**
     * This second group covers the fields declared after the media marker, plus locations,
     * zomatoRating and isError.
     */
    public final static String MOBILE_VIDEO_URL = "mobileVideoUrl";
    public final static String MOBILE_VIDEO_THUMBNAIL_URL = "mobileVideoThumbnailUrl";
    public final static String MOBILE_LOGO_URL = "mobileLogoUrl";
    public final static String MOBILE_SLIDESHOW_IMAGES = "mobileSlideshowImages";
    public final static String LOCATIONS = "locations";
    public final static String ZOMATO_RATING = "zomatoRating";
    public final static String IS_ERROR = "isError";

    /**
     * As the primary key, selvimexId identifies the stored row, so two instances carrying the same
     * value refer to the same company record once stored.
     */
    @PrimaryKey
    private String selvimexId;
    private String name;
    private String email;
    private String homepageLabel;
    private String homepageUrl;
    private String facebookUrl;
    private String twitterUrl;
    private ProductAttributeFileRealm customerIcon;
    private ProductAttributeFileRealm organizationIcon;
    /**
     * Free text kept beside the openingHours list; it has no query constant and is reached only
     * through its own getter and setter.
     */
    private String openingHoursMoreInfo;
    private RealmList<OpeningHoursPersistedRealm> openingHours;
    private RealmList<PhoneNumberRealm> phoneNumbers;
    private RealmList<AddressRealm> addresses;
    private LabeledLinkRealm pdf;
    private RealmList<KliEntryRealm> kliEntries;
    private boolean isBoldTitle;
    private String companyDescriptionText;
    private String companyText;
    private String kliHeaderText;
    /**
     * Stored as a plain int with no range check here; it reads 0 until setCustomerType is called.
     */
    private int customerType;
    private String cvrpNumber;
    private RealmList<LabeledLinkRealm> deepLinks;
    private RealmList<PartnerRealm> partners;
    /**
     * Reads 0.0f until set, so an unset average looks the same as a real average of zero;
     * numberOfRatings also starts at 0.
     */
    private float averageRating;
    /**
     * Two independent counters with separate setters; neither is computed from the other in this
     * class, so they can disagree, for example 5 reviews and 12 ratings.
     */
    private int numberOfReviews;
    private int numberOfRatings;
    private boolean ratingsVisible;
    private boolean hasListing;
    private boolean hasCatalogEntry;
    private boolean hasInfopage;
    private String infoPageLink;
    private RealmList<LocationRealm> locations;
    /**
     * Written only through the OpeningHoursEditor methods; reopensAt holds either the value passed
     * to setReopensAt or one of the OPEN_24H and CLOSED_TODAY markers.
     */
    private String openUntil;
    private String reopensAt;
    /**
     * TripAdvisor and Yelp share ExternalRatingRealm while Zomato uses PartnerRatingRealm; each
     * linked object stays null until its setter is called.
     */
    private ExternalRatingRealm tripAdvisorRating;
    private PartnerRatingRealm zomatoRating;
    private ExternalRatingRealm yelpRating;

    //media
    private String mobileVideoUrl;
    private String mobileVideoThumbnailUrl;
    private String mobileLogoUrl;
    private RealmList<LabeledLinkRealm> mobileSlideshowImages;
    /**
     * Defaults to false and changes only through setIsError.
     */
    private boolean isError;
    /**
     * Linked video object; it stays null until setYoutubeVideoRealm is called.
     */
    private YoutubeVideoRealm youtubeVideoRealm;


    /**
     * Realm creates instances through a public no-argument constructor, so this one must stay;
     * every field starts at its Java default (null, 0, 0.0f or false).
     */
    public CompanyDetailRealm() {
    }

    /**
     * Writes only openUntil; reopensAt, including any marker it holds, is left as it was.
     */
    @Override
    public void setOpenUntil(String openUntil) {
        realmSet$openUntil(openUntil);
    }

    /**
     * Overwrites any marker in reopensAt, so calling setOpen24H and then setReopensAt with any
     * other value makes isOpen24H return false.
     */
    @Override
    public void setReopensAt(String reopensAt) {
        realmSet$reopensAt(reopensAt);
    }

    /**
     * Puts the marker into reopensAt, not openUntil, so an earlier openUntil value survives. It
     * also replaces a CLOSED_TODAY marker, because both markers share one field.
     */
    @Override
    public void setOpen24H() {
        realmSet$reopensAt("OPEN_24H");
    }

    /**
     * Same field as setOpen24H: after setOpen24H then setAsClosedToday, isOpen24H is false and
     * isClosedToday is true.
     */
    @Override
    public void setAsClosedToday() {
        realmSet$reopensAt("CLOSED_TODAY");
    }

    /**
     * equals is called on the literal, so a null reopensAt gives false instead of throwing; the
     * match is exact and case-sensitive.
     */
    public boolean isOpen24H() {
        return "OPEN_24H".equals(realmGet$reopensAt());
    }

    /**
     * Because both markers live in reopensAt, this and isOpen24H can never both return true.
     */
    public boolean isClosedToday() {
        return "CLOSED_TODAY".equals(realmGet$reopensAt());
    }

    public void setTripAdvisorRating(ExternalRatingRealm tripAdvisorRating) {
        realmSet$tripAdvisorRating(tripAdvisorRating);
    }

    public void setZomatoRating(PartnerRatingRealm zomatoRating) {
        realmSet$zomatoRating(zomatoRating);
    }

    public void setYelpRating(ExternalRatingRealm yelpRating) {
        realmSet$yelpRating(yelpRating);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setHomepageLabel(String homepageLabel) {
        realmSet$homepageLabel(homepageLabel);
    }

    public void setHomepageUrl(String homepageUrl) {
        realmSet$homepageUrl(homepageUrl);
    }

    public void setFacebookUrl(String facebookUrl) {
        realmSet$facebookUrl(facebookUrl);
    }

    public void setTwitterUrl(String twitterUrl) {
        realmSet$twitterUrl(twitterUrl);
    }

    public void setCustomerIcon(ProductAttributeFileRealm customerIcon) {
        realmSet$customerIcon(customerIcon);
    }

    public void setOrganizationIcon(ProductAttributeFileRealm organizationIcon) {
        realmSet$organizationIcon(organizationIcon);
    }

    /**
     * Stores the given list reference as passed; passing null leaves the field null, and
     * getPhoneNumbers then returns null.
     */
    public void setPhoneNumbers(RealmList<PhoneNumberRealm> phoneNumbers) {
        realmSet$phoneNumbers(phoneNumbers);
    }

    public void setAddresses(RealmList<AddressRealm> addresses) {
        realmSet$addresses(addresses);
    }

    public void setPdf(LabeledLinkRealm pdf) {
        realmSet$pdf(pdf);
    }

    /**
     * Writes the isBoldTitle field that isBoldTitle() reads back and that IS_BOLD_TITLE names.
     */
    public void setBoldTitle(boolean isBoldTitle) {
        realmSet$isBoldTitle(isBoldTitle);
    }

    public void setCompanyDescriptionText(String companyDescriptionText) {
        realmSet$companyDescriptionText(companyDescriptionText);
    }

    public void setCompanyText(String companyText) {
        realmSet$companyText(companyText);
    }

    public void setKliEntries(RealmList<KliEntryRealm> kliEntries) {
        realmSet$kliEntries(kliEntries);
    }

    public void setCustomerType(int customerType) {
        realmSet$customerType(customerType);
    }

    public void setCvrpNumber(String cvrpNumber) {
        realmSet$cvrpNumber(cvrpNumber);
    }

    public void setDeepLinks(RealmList<LabeledLinkRealm> deepLinks) {
        realmSet$deepLinks(deepLinks);
    }

    public void setPartners(RealmList<PartnerRealm> partners) {
        realmSet$partners(partners);
    }

    public void setAverageRating(float averageRating) {
        realmSet$averageRating(averageRating);
    }

    public void setNumberOfReviews(int numberOfReviews) {
        realmSet$numberOfReviews(numberOfReviews);
    }

    public void setNumberOfRatings(int numberOfRatings) {
        realmSet$numberOfRatings(numberOfRatings);
    }

    public void setRatingsVisible(boolean ratingsVisible) {
        realmSet$ratingsVisible(ratingsVisible);
    }

    public void setHasListing(boolean hasListing) {
        realmSet$hasListing(hasListing);
    }

    public void setHasCatalogEntry(boolean hasCatalogEntry) {
        realmSet$hasCatalogEntry(hasCatalogEntry);
    }

    public void setHasInfopage(boolean hasInfopage) {
        realmSet$hasInfopage(hasInfopage);
    }

    public void setInfoPageLink(String infoPageLink) {
        realmSet$infoPageLink(infoPageLink);
    }

    /**
     * Sets the primary key that identifies this record.
     */
    public void setSelvimexId(String selvimexId) {
        realmSet$selvimexId(selvimexId);
    }

    public void setOpeningHours(RealmList<OpeningHoursPersistedRealm> openingHours) {
        realmSet$openingHours(openingHours);
    }

    public void setOpeningHoursMoreInfo(String openingHoursMoreInfo) {
        realmSet$openingHoursMoreInfo(openingHoursMoreInfo);
    }

    public void setKliHeaderText(String value) {
        realmSet$kliHeaderText(value);
    }

    public void setMobileVideoUrl(String url) {
        realmSet$mobileVideoUrl(url);
    }

    public void setMobileVideoThumbnailUrl(String url) {
        realmSet$mobileVideoThumbnailUrl(url);
    }

    public void setMobileLogoUrl(String url) {
        realmSet$mobileLogoUrl(url);
    }

    public void setMobileSlideshowImages(RealmList<LabeledLinkRealm> images) {
        realmSet$mobileSlideshowImages(images);
    }

    public void setLocations(RealmList<LocationRealm> locations) {
        realmSet$locations(locations);
    }

    /**
     * On a plain instance this returns the stored list itself, not a copy, so adding to it changes
     * this object's addresses.
     */
    public RealmList<AddressRealm> getAddresses() {
        return realmGet$addresses();
    }

    public RealmList<LabeledLinkRealm> getDeepLinks() {
        return realmGet$deepLinks();
    }

    public RealmList<KliEntryRealm> getKliEntries() {
        return realmGet$kliEntries();
    }

    public boolean isRatingsVisible() {
        return realmGet$ratingsVisible();
    }

    public RealmList<LabeledLinkRealm> getMobileSlideshowImages() {
        return realmGet$mobileSlideshowImages();
    }

    public RealmList<LocationRealm> getLocations() {
        return realmGet$locations();
    }

    public RealmList<OpeningHoursPersistedRealm> getOpeningHours() {
        return realmGet$openingHours();
    }

    /**
     * Returns the free text stored by setOpeningHoursMoreInfo, or null if it was never set.
     */
    public String getOpeningHoursMoreInfo() { return realmGet$openingHoursMoreInfo(); };

    public RealmList<PartnerRealm> getPartners() {
        return realmGet$partners();
    }

    public RealmList<PhoneNumberRealm> getPhoneNumbers() {
        return realmGet$phoneNumbers();
    }

    public ExternalRatingRealm getTripAdvisorRating() {
        return realmGet$tripAdvisorRating();
    }

    public PartnerRatingRealm getZomatoRating() {
        return realmGet$zomatoRating();
    }

    public ExternalRatingRealm getYelpRating() {
        return realmGet$yelpRating();
    }

    public int getNumberOfReviews() {
        return realmGet$numberOfReviews();
    }

    public int getNumberOfRatings() {
        return realmGet$numberOfRatings();
    }

    public String getName() {
        return realmGet$name();
    }

    public float getAverageRating() {
        return realmGet$averageRating();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public LabeledLinkRealm getPdf() {
        return realmGet$pdf();
    }

    public String getHomepageLabel() {
        return realmGet$homepageLabel();
    }

    public String getHomepageUrl() {
        return realmGet$homepageUrl();
    }

    public String getFacebookUrl() {
        return realmGet$facebookUrl();
    }

    public String getTwitterUrl() {
        return realmGet$twitterUrl();
    }

    /**
     * This and the other has-flags return false until their setters are called.
     */
    public boolean isHasListing() {
        return realmGet$hasListing();
    }

    public boolean isHasCatalogEntry() {
        return realmGet$hasCatalogEntry();
    }

    public boolean isHasInfopage() {
        return realmGet$hasInfopage();
    }

    public String getInfoPageLink() { return realmGet$infoPageLink(); };

    public String getCompanyText() {
        return realmGet$companyText();
    }

    public String getCompanyDescriptionText() {
        return realmGet$companyDescriptionText();
    }

    public boolean isBoldTitle() {
        return realmGet$isBoldTitle();
    }

    public int getCustomerType() {
        return realmGet$customerType();
    }

    public String getCvrpNumber() {
        return realmGet$cvrpNumber();
    }

    public ProductAttributeFileRealm getCustomerIcon() {
        return realmGet$customerIcon();
    }

    public ProductAttributeFileRealm getOrganizationIcon() {
        return realmGet$organizationIcon();
    }

    public String getSelvimexId() {
        return realmGet$selvimexId();
    }

    public String getOpenUntil() {
        return realmGet$openUntil();
    }

    /**
     * Returns the raw field, so it can yield OPEN_24H or CLOSED_TODAY instead of a value from
     * setReopensAt; isOpen24H and isClosedToday tell those cases apart.
     */
    public String getReopensAt() {
        return realmGet$reopensAt();
    }

    public String getKliHeaderText() {
        return realmGet$kliHeaderText();
    }

    public String getMobileVideoUrl() {
        return realmGet$mobileVideoUrl();
    }

    public String getMobileVideoThumbnailUrl() {
        return realmGet$mobileVideoThumbnailUrl();
    }

    public String getMobileLogoUrl() {
        return realmGet$mobileLogoUrl();
    }

    /**
     * Reads the flag written by setIsError; false for a new instance.
     */
    public boolean isError() {
        return realmGet$isError();
    }

    public void setIsError(boolean isError) {
        realmSet$isError(isError);
    }

    public void setYoutubeVideoRealm(YoutubeVideoRealm youtubeVideoRealm) {
        realmSet$youtubeVideoRealm(youtubeVideoRealm);
    }

    public YoutubeVideoRealm getYoutubeVideoRealm() {
        return realmGet$youtubeVideoRealm();
    }

    // Realm proxy field accessors

    public RealmList realmGet$addresses() {
        // The realmGet$ methods are the only places the fields are read; the list accessors return
        // the raw RealmList type, and the typed public getters pass that value on.
        return addresses;
    }

    public float realmGet$averageRating() {
        return averageRating;
    }

    public String realmGet$companyDescriptionText() {
        return companyDescriptionText;
    }

    public String realmGet$companyText() {
        return companyText;
    }

    public ProductAttributeFileRealm realmGet$customerIcon() {
        return customerIcon;
    }

    public int realmGet$customerType() {
        return customerType;
    }

    public String realmGet$cvrpNumber() {
        return cvrpNumber;
    }

    public RealmList realmGet$deepLinks() {
        return deepLinks;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$selvimexId() {
        return selvimexId;
    }

    public String realmGet$facebookUrl() {
        return facebookUrl;
    }

    public boolean realmGet$hasCatalogEntry() {
        return hasCatalogEntry;
    }

    public boolean realmGet$hasInfopage() {
        return hasInfopage;
    }

    public boolean realmGet$hasListing() {
        return hasListing;
    }

    public String realmGet$homepageLabel() {
        return homepageLabel;
    }

    public String realmGet$homepageUrl() {
        return homepageUrl;
    }

    public String realmGet$infoPageLink() {
        return infoPageLink;
    }

    public boolean realmGet$isBoldTitle() {
        return isBoldTitle;
    }

    public boolean realmGet$isError() {
        return isError;
    }

    public RealmList realmGet$kliEntries() {
        return kliEntries;
    }

    public String realmGet$kliHeaderText() {
        return kliHeaderText;
    }

    public RealmList realmGet$locations() {
        return locations;
    }

    public String realmGet$mobileLogoUrl() {
        return mobileLogoUrl;
    }

    public RealmList realmGet$mobileSlideshowImages() {
        return mobileSlideshowImages;
    }

    public String realmGet$mobileVideoThumbnailUrl() {
        return mobileVideoThumbnailUrl;
    }

    public String realmGet$mobileVideoUrl() {
        return mobileVideoUrl;
    }

    public String realmGet$name() {
        return name;
    }

    public int realmGet$numberOfRatings() {
        return numberOfRatings;
    }

    public int realmGet$numberOfReviews() {
        return numberOfReviews;
    }

    public String realmGet$openUntil() {
        return openUntil;
    }

    public RealmList realmGet$openingHours() {
        return openingHours;
    }

    public String realmGet$openingHoursMoreInfo() {
        return openingHoursMoreInfo;
    }

    public ProductAttributeFileRealm realmGet$organizationIcon() {
        return organizationIcon;
    }

    public RealmList realmGet$partners() {
        return partners;
    }

    public LabeledLinkRealm realmGet$pdf() {
        return pdf;
    }

    public RealmList realmGet$phoneNumbers() {
        return phoneNumbers;
    }

    public boolean realmGet$ratingsVisible() {
        return ratingsVisible;
    }

    public String realmGet$reopensAt() {
        return reopensAt;
    }

    public ExternalRatingRealm realmGet$tripAdvisorRating() {
        return tripAdvisorRating;
    }

    public String realmGet$twitterUrl() {
        return twitterUrl;
    }

    public ExternalRatingRealm realmGet$yelpRating() {
        return yelpRating;
    }

    public YoutubeVideoRealm realmGet$youtubeVideoRealm() {
        return youtubeVideoRealm;
    }

    public PartnerRatingRealm realmGet$zomatoRating() {
        return zomatoRating;
    }

    /**
     * The realmSet$ methods are the only places the fields are written; they assign without
     * checks, so null is accepted for every object and list field.
     */
    public void realmSet$addresses(RealmList addresses) {
        this.addresses = addresses;
    }

    public void realmSet$averageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void realmSet$companyDescriptionText(String companyDescriptionText) {
        this.companyDescriptionText = companyDescriptionText;
    }

    public void realmSet$companyText(String companyText) {
        this.companyText = companyText;
    }

    public void realmSet$customerIcon(ProductAttributeFileRealm customerIcon) {
        this.customerIcon = customerIcon;
    }

    public void realmSet$customerType(int customerType) {
        this.customerType = customerType;
    }

    public void realmSet$cvrpNumber(String cvrpNumber) {
        this.cvrpNumber = cvrpNumber;
    }

    public void realmSet$deepLinks(RealmList deepLinks) {
        this.deepLinks = deepLinks;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    /**
     * Writes the primary key field; setSelvimexId is its only caller in this class.
     */
    public void realmSet$selvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void realmSet$facebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void realmSet$hasCatalogEntry(boolean hasCatalogEntry) {
        this.hasCatalogEntry = hasCatalogEntry;
    }

    public void realmSet$hasInfopage(boolean hasInfopage) {
        this.hasInfopage = hasInfopage;
    }

    public void realmSet$hasListing(boolean hasListing) {
        this.hasListing = hasListing;
    }

    public void realmSet$homepageLabel(String homepageLabel) {
        this.homepageLabel = homepageLabel;
    }

    public void realmSet$homepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    public void realmSet$infoPageLink(String infoPageLink) {
        this.infoPageLink = infoPageLink;
    }

    public void realmSet$isBoldTitle(boolean isBoldTitle) {
        this.isBoldTitle = isBoldTitle;
    }

    public void realmSet$isError(boolean isError) {
        this.isError = isError;
    }

    public void realmSet$kliEntries(RealmList kliEntries) {
        this.kliEntries = kliEntries;
    }

    public void realmSet$kliHeaderText(String kliHeaderText) {
        this.kliHeaderText = kliHeaderText;
    }

    public void realmSet$locations(RealmList locations) {
        this.locations = locations;
    }

    public void realmSet$mobileLogoUrl(String mobileLogoUrl) {
        this.mobileLogoUrl = mobileLogoUrl;
    }

    public void realmSet$mobileSlideshowImages(RealmList mobileSlideshowImages) {
        this.mobileSlideshowImages = mobileSlideshowImages;
    }

    public void realmSet$mobileVideoThumbnailUrl(String mobileVideoThumbnailUrl) {
        this.mobileVideoThumbnailUrl = mobileVideoThumbnailUrl;
    }

    public void realmSet$mobileVideoUrl(String mobileVideoUrl) {
        this.mobileVideoUrl = mobileVideoUrl;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$numberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public void realmSet$numberOfReviews(int numberOfReviews) {
        this.numberOfReviews = numberOfReviews;
    }

    public void realmSet$openUntil(String openUntil) {
        this.openUntil = openUntil;
    }

    public void realmSet$openingHours(RealmList openingHours) {
        this.openingHours = openingHours;
    }

    public void realmSet$openingHoursMoreInfo(String openingHoursMoreInfo) {
        this.openingHoursMoreInfo = openingHoursMoreInfo;
    }

    public void realmSet$organizationIcon(ProductAttributeFileRealm organizationIcon) {
        this.organizationIcon = organizationIcon;
    }

    public void realmSet$partners(RealmList partners) {
        this.partners = partners;
    }

    public void realmSet$pdf(LabeledLinkRealm pdf) {
        this.pdf = pdf;
    }

    public void realmSet$phoneNumbers(RealmList phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void realmSet$ratingsVisible(boolean ratingsVisible) {
        this.ratingsVisible = ratingsVisible;
    }

    /**
     * Shared write path for setReopensAt, setOpen24H and setAsClosedToday, so whichever of them
     * runs last decides the stored value.
     */
    public void realmSet$reopensAt(String reopensAt) {
        this.reopensAt = reopensAt;
    }

    public void realmSet$tripAdvisorRating(ExternalRatingRealm tripAdvisorRating) {
        this.tripAdvisorRating = tripAdvisorRating;
    }

    public void realmSet$twitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void realmSet$yelpRating(ExternalRatingRealm yelpRating) {
        this.yelpRating = yelpRating;
    }

    /**
     * Stores the linked video object reference as given, null included.
     */
    public void realmSet$youtubeVideoRealm(YoutubeVideoRealm youtubeVideoRealm) {
        this.youtubeVideoRealm = youtubeVideoRealm;
    }

    /**
     * Takes a PartnerRatingRealm, unlike the TripAdvisor and Yelp setters, which take
     * ExternalRatingRealm.
     */
    public void realmSet$zomatoRating(PartnerRatingRealm zomatoRating) {
        this.zomatoRating = zomatoRating;
    }
}
