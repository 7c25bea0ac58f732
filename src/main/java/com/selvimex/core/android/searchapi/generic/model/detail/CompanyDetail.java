/*
 * Holds one company's detail record as an ORMLite entity mapped to the ip_company table. Scalar
 * columns are named by the string constants, and child rows (opening hours, partners, slideshow
 * images, KLI entries, deep links) are reached through foreign collections. ORMLite builds
 * instances through the no-argument constructor and fills fields from the annotations, while other
 * code reads and writes them through the getters and setters. Each child collection has a getter
 * that returns the live collection. Four of the five also have a list getter that copies it into a
 * new ArrayList, and the slideshow images are instead mapped to their href strings.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ImageLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The table name ties every column constant below to one table, so changing a constant's value
 * changes the column name ORMLite expects to find in that table.
 */
@DatabaseTable(tableName = "ip_company")
public class CompanyDetail {

    /**
     * Being public, these names let query code outside the class use the same column names that
     * the annotations below use.
     */
    public static final String SELVIMEX_ID = "selvimex_id";
    public static final String COMPANY_NAME = "name";
    public static final String COMPANY_TEXT = "company_text";
    public static final String KLI_HEADER_TEXT = "kli_header_text";
    public static final String COMPANY_DESCRIPTION_TEXT = "company_description_text";
    public static final String AVERAGE_RATINGS = "ratings_average";
    public static final String NUMBER_OF_RATINGS = "ratings_count";
    public static final String HAS_LISTING = "has_listing";
    public static final String HAS_INFOPAGE = "has_infopage";
    public static final String HAS_CATALOG_ENTRY = "has_catalog_entry";
    public static final String RATINGS_VISIBLE = "ratings_visible";
    public static final String EMAIL = "email";
    public static final String CVRP_NUMBER = "cvrp_no";
    public static final String SELVIMEX_CUSTOMER_TYPE = "customer_type";
    public static final String FACEBOOK_URL = "facebook_url";
    public static final String TWITTER_URL = "twitter_url";
    public static final String HOMEPAGE_URL = "homepage_url";
    public static final String HOMEPAGE_LABEL = "homepage_label";
    public static final String LOGO_URL = "logo_url";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_THUMBNAIL_URL = "video_thumbnail_url";
    public static final String OPENING_HOURS = "opening_hours";
    public static final String PARTNERS = "partners";
    public static final String MOBILE_SLIDESHOW_IMAGES = "mobile_slideshow_images";
    public static final String KLI_ENTRIES = "kli_entries";
    public static final String DEEP_LINKS = "deep_links";
    public static final String INFO_PAGE_LINK = "info_page_link";

    /**
     * The selvimex id is the primary key, not a generated one, so saving two details with the same id
     * targets the same row.
     */
    @DatabaseField(columnName = SELVIMEX_ID, id = true)
    private String                         selvimexID;
    @DatabaseField(columnName = COMPANY_NAME)
    private String                         name;
    @DatabaseField(columnName = COMPANY_TEXT)
    private String                         companyText;
    @DatabaseField(columnName = KLI_HEADER_TEXT)
    private String                         kliHeaderText;
    @DatabaseField(columnName = COMPANY_DESCRIPTION_TEXT)
    private String                         companyDescriptionText;
    /**
     * Primitive columns such as this read as 0, or false for the boolean flags below, when never
     * set, so a stored zero cannot be told apart from an unset value by this field alone.
     */
    @DatabaseField(columnName = AVERAGE_RATINGS)
    private float                          averageRating;
    @DatabaseField(columnName = NUMBER_OF_RATINGS)
    private int                            numberOfRatings;
    @DatabaseField(columnName = HAS_LISTING)
    private boolean                        listing;
    @DatabaseField(columnName = HAS_INFOPAGE)
    private boolean                        infopage;
    @DatabaseField(columnName = HAS_CATALOG_ENTRY)
    private boolean                        catalogEntry;
    @DatabaseField(columnName = RATINGS_VISIBLE)
    private boolean                        ratingsVisible;
    @DatabaseField(columnName = EMAIL)
    private String                         email;
    @DatabaseField(columnName = CVRP_NUMBER)
    private String                         cvrpNumber;
    @DatabaseField(columnName = SELVIMEX_CUSTOMER_TYPE)
    private int                            customerType;
    @DatabaseField(columnName = FACEBOOK_URL)
    private String                         facebookUrl;
    @DatabaseField(columnName = TWITTER_URL)
    private String                         twitterUrl;
    @DatabaseField(columnName = HOMEPAGE_URL)
    private String                         homepageUrl;
    @DatabaseField(columnName = HOMEPAGE_LABEL)
    private String                         homepageLabel;
    /**
     * Stored in the video_url column even though the field carries a mobile prefix; the thumbnail
     * and logo fields below follow the same pattern.
     */
    @DatabaseField(columnName = VIDEO_URL)
    private String                         mobileVideoUrl;
    @DatabaseField(columnName = VIDEO_THUMBNAIL_URL)
    private String                         mobileVideoThumbnailUrl;
    @DatabaseField(columnName = LOGO_URL)
    private String                         mobileLogoUrl;
    /**
     * Foreign collections hold child rows that point back to this company. ORMLite fills them when
     * the company is read through a DAO, but they stay null on an instance built with the
     * constructor until a setter assigns them.
     */
    @ForeignCollectionField(columnName = OPENING_HOURS)
    private Collection<OpeningHoursPersisted> openingHours;
    @ForeignCollectionField(columnName = PARTNERS)
    private Collection<Partner>            partners;
    /**
     * Declared as ForeignCollection rather than Collection, so its setter accepts only an ORMLite
     * collection, unlike the opening hours, partners and KLI entries fields.
     */
    @ForeignCollectionField(columnName = MOBILE_SLIDESHOW_IMAGES)
    private ForeignCollection<ImageLink>   mobileSlideshowImages;
    @ForeignCollectionField(columnName = KLI_ENTRIES)
    private Collection<KliEntry>           kliEntries;
    @ForeignCollectionField(columnName = DEEP_LINKS)
    private ForeignCollection<LabeledLink> deepLinks;
    /**
     * Without a DatabaseField annotation this field is not mapped to a column, so its value exists
     * only on the in-memory object and is not filled when ORMLite reads a row.
     */
    private String                         infoPageLink;

    public CompanyDetail() {
        // Needed by ORMLite
    }

    public float getAverageRating() {
        return averageRating;
    }

    public String getCompanyDescriptionText() {
        return companyDescriptionText;
    }

    public String getCompanyText() {
        return companyText;
    }

    public int getCustomerType() {
        return customerType;
    }

    public String getCvrpNumber() {
        return cvrpNumber;
    }

    /**
     * Copies the deep links into a new ArrayList, so the result can be changed without touching
     * the foreign collection. The field must be non-null, since copying null throws
     * NullPointerException.
     */
    public List<LabeledLink> getDeepLinkList() {
        return new ArrayList<>(deepLinks);
    }

    /**
     * Returns the collection held in the field itself, not a copy.
     */
    public ForeignCollection<LabeledLink> getDeepLinks() {
        return deepLinks;
    }

    public String getEmail() {
        return email;
    }

    public String getSelvimexId() {
        return selvimexID;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getHomepageLabel() {
        return homepageLabel;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public String getInfoPageLink() {
        return infoPageLink;
    }

    public Collection<KliEntry> getKliEntries() {
        return kliEntries;
    }

    /**
     * Same copy rule and non-null precondition as getDeepLinkList, applied to the KLI entries.
     */
    public List<KliEntry> getKliEntryList() {
        return new ArrayList<>(kliEntries);
    }

    public String getKliHeaderText() {
        return kliHeaderText;
    }

    public String getMobileLogoUrl() {
        return mobileLogoUrl;
    }

    /**
     * Returns null rather than an empty list when the images are missing or empty, so callers must
     * check for null before iterating.
     */
    public List<String> getMobileSlideshowImageUrls() {
        if (mobileSlideshowImages == null || mobileSlideshowImages.isEmpty()) {
            return null;
        }
        // Each ImageLink is passed to LabeledLink's getHref, so ImageLink has to be a LabeledLink
        // subtype. For example, two images with hrefs a and b give the list [a, b], in the
        // collection's iteration order.
        return Stream.of(mobileSlideshowImages).map(LabeledLink::getHref).collect(Collectors.toList());
    }

    public ForeignCollection<ImageLink> getMobileSlideshowImages() {
        return mobileSlideshowImages;
    }

    public String getMobileVideoThumbnailUrl() {
        return mobileVideoThumbnailUrl;
    }

    public String getMobileVideoUrl() {
        return mobileVideoUrl;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public Collection<OpeningHoursPersisted> getOpeningHours() {
        return openingHours;
    }

    /**
     * Copies the opening hours into a new ArrayList. A null collection throws
     * NullPointerException, as happens on an instance that ORMLite did not load and that never had
     * setOpeningHours called.
     */
    public List<OpeningHoursPersisted> getOpeningHoursList() {
        return new ArrayList<>(openingHours);
    }

    /**
     * Same copy and null rule as the other list getters, applied to partners.
     */
    public List<Partner> getPartnerList() {
        return new ArrayList<>(partners);
    }

    public Collection<Partner> getPartners() {
        return partners;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public boolean hasCatalogEntry() {
        return catalogEntry;
    }

    public boolean hasInfopage() {
        return infopage;
    }

    public boolean hasListing() {
        return listing;
    }

    public boolean isRatingsVisible() {
        return ratingsVisible;
    }

    /**
     * Setters only assign the field; nothing reaches the database until the object is passed to a
     * DAO.
     */
    public void setAverageRating(float averageRating) {
        this.averageRating = averageRating;
    }

    public void setCatalogEntry(boolean catalogEntry) {
        this.catalogEntry = catalogEntry;
    }

    public void setCompanyDescriptionText(String companyDescriptionText) {
        this.companyDescriptionText = companyDescriptionText;
    }

    public void setCompanyText(String companyText) {
        this.companyText = companyText;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    public void setCvrpNumber(String cvrpNumber) {
        this.cvrpNumber = cvrpNumber;
    }

    /**
     * Replacing a foreign collection only swaps the reference held here; child rows already stored
     * for this company are not removed by this call.
     */
    public void setDeepLinks(ForeignCollection<LabeledLink> deepLinks) {
        this.deepLinks = deepLinks;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSelvimexId(String selvimexID) {
        this.selvimexID = selvimexID;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setHomepageLabel(String homepageLabel) {
        this.homepageLabel = homepageLabel;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    /**
     * Since infoPageLink is not a mapped column, a value set here is not restored when the company
     * is read back from the table.
     */
    public void setInfoPageLink(String infoPageLink) {
        this.infoPageLink = infoPageLink;
    }

    public void setInfopage(boolean infopage) {
        this.infopage = infopage;
    }

    /**
     * Accepts any Collection, whereas the slideshow and deep link setters require a
     * ForeignCollection; getKliEntryList copies whatever is assigned here.
     */
    public void setKliEntries(Collection<KliEntry> kliEntries) {
        this.kliEntries = kliEntries;
    }

    public void setKliHeaderText(String kliHeaderText) {
        this.kliHeaderText = kliHeaderText;
    }

    public void setListing(boolean listing) {
        this.listing = listing;
    }

    public void setMobileLogoUrl(String mobileLogoUrl) {
        this.mobileLogoUrl = mobileLogoUrl;
    }

    /**
     * Assigning null or an empty collection makes getMobileSlideshowImageUrls return null.
     */
    public void setMobileSlideshowImages(ForeignCollection<ImageLink> mobileSlideshowImages) {
        this.mobileSlideshowImages = mobileSlideshowImages;
    }

    public void setMobileVideoThumbnailUrl(String mobileVideoThumbnailUrl) {
        this.mobileVideoThumbnailUrl = mobileVideoThumbnailUrl;
    }

    public void setMobileVideoUrl(String mobileVideoUrl) {
        this.mobileVideoUrl = mobileVideoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfRatings(int numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public void setOpeningHours(Collection<OpeningHoursPersisted> openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * A null argument makes getPartnerList throw NullPointerException, while getPartners simply
     * returns null.
     */
    public void setPartners(Collection<Partner> partners) {
        this.partners = partners;
    }

    public void setRatingsVisible(boolean ratingsVisible) {
        this.ratingsVisible = ratingsVisible;
    }

    /**
     * Stored in the twitter_url column as given; no format check is made here.
     */
    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }
}
