/*
 * Turns a CompanyDetailRealm into a flat holder for a company detail page. fromCompanyDetail calls
 * each of the detail's getters once, stores what they return in fields, and adds the
 * companyIdentifier supplied by the caller. The getters then hand back those stored values and
 * never call the detail again. Fields are assigned only inside fromCompanyDetail and there are no
 * setters, so a model keeps the values read when it was built. The detail object itself is also
 * kept and returned by getCompanyDetail.
 */
package com.selvimex.core.android.detail.model;

import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.YoutubeVideoRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ExternalRatingRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;

import io.realm.RealmList;

import java.util.List;

/**
 * The implicit public constructor leaves every field at null, false or zero; a filled model only
 * comes from fromCompanyDetail.
 */
public class CompanyDetailViewModel {

  /**
   * Kept next to the copied values; getCompanyDetail returns this same reference.
   */
  private CompanyDetailRealm companyDetail;
  /**
   * Primitive, so it is false on a model made by the implicit constructor; getError boxes it into
   * a Boolean.
   */
  private boolean error;
  private String name;
  private String selvimexId;
  private List<LocationRealm> locations;
  private List<AddressRealm> addresses;
  private String companyDescriptionText;
  private String companyText;
  private String companyIdentifier;
  /**
   * Held as a PartnerRatingRealm, unlike the two ExternalRatingRealm fields below.
   */
  private PartnerRatingRealm zomatoRating;
  private ExternalRatingRealm tripAdvisorRating;
  private ExternalRatingRealm yelpRating;
  /**
   * Primitive, like averageRating, so a model made by the implicit constructor reports zero
   * ratings and an average of 0.0.
   */
  private int numberOfRatings;
  private float averageRating;
  private Boolean ratingsVisible;
  private String openingHoursMoreInfo;
  private List<OpeningHoursPersistedRealm> openingHours;
  private String reopensAt;
  private String openUntil;
  private String facebookUrl;
  private String twitterUrl;
  private LabeledLinkRealm pdf;
  private String homepageUrl;
  private String homepageLabel;
  private List<KliEntryRealm> kliEntries;
  /**
   * The wildcard lets the detail supply a list of any PhoneNumber2 implementation; callers can
   * read elements as PhoneNumber2 but the compiler allows no adds other than null.
   */
  private List<? extends PhoneNumber2> phoneNumbers;
  private String kliHeaderText;
  private YoutubeVideoRealm youtubeVideo;
  private String mobileVideoUrl;
  private String mobileVideoThumbnailUrl;
  /**
   * Kept as RealmList rather than List, so getMobileSlideshowImages returns the Realm list type.
   */
  private RealmList<LabeledLinkRealm> mobileSlideshowImages;
  private String mobileLogoUrl;
  private ProductAttributeFileRealm organizationIcon;
  private ProductAttributeFileRealm customerIcon;
  private RealmList<LabeledLinkRealm> deepLinks;
  private List<PartnerRealm> partners;
  private String email;

  /**
   * companyDetail must not be null, since the first getter call on it would throw
   * NullPointerException before anything is returned. companyIdentifier is stored as given, null
   * included. Each detail getter runs exactly once, in the order written.
   */
  public static CompanyDetailViewModel fromCompanyDetail(
      CompanyDetailRealm companyDetail, String companyIdentifier) {
    CompanyDetailViewModel viewModel = new CompanyDetailViewModel();
    viewModel.companyDetail = companyDetail;
    viewModel.name = companyDetail.getName();
    viewModel.selvimexId = companyDetail.getSelvimexId();
    viewModel.error = companyDetail.isError();
    viewModel.locations = companyDetail.getLocations();
    viewModel.addresses = companyDetail.getAddresses();
    viewModel.companyDescriptionText = companyDetail.getCompanyDescriptionText();
    viewModel.companyText = companyDetail.getCompanyText();
    // The only value taken from the caller rather than from the detail.
    viewModel.companyIdentifier = companyIdentifier;
    viewModel.zomatoRating = companyDetail.getZomatoRating();
    viewModel.tripAdvisorRating = companyDetail.getTripAdvisorRating();
    viewModel.yelpRating = companyDetail.getYelpRating();
    viewModel.ratingsVisible = companyDetail.isRatingsVisible();
    viewModel.numberOfRatings = companyDetail.getNumberOfRatings();
    viewModel.averageRating = companyDetail.getAverageRating();
    viewModel.openingHoursMoreInfo = companyDetail.getOpeningHoursMoreInfo();
    viewModel.openingHours = companyDetail.getOpeningHours();
    viewModel.reopensAt = companyDetail.getReopensAt();
    viewModel.openUntil = companyDetail.getOpenUntil();
    viewModel.facebookUrl = companyDetail.getFacebookUrl();
    viewModel.twitterUrl = companyDetail.getTwitterUrl();
    viewModel.pdf = companyDetail.getPdf();
    viewModel.homepageUrl = companyDetail.getHomepageUrl();
    viewModel.homepageLabel = companyDetail.getHomepageLabel();
    viewModel.phoneNumbers = companyDetail.getPhoneNumbers();
    viewModel.kliEntries = companyDetail.getKliEntries();
    viewModel.kliHeaderText = companyDetail.getKliHeaderText();
    // The detail's getter carries a Realm suffix that this field and getYoutubeVideo drop.
    viewModel.youtubeVideo = companyDetail.getYoutubeVideoRealm();
    viewModel.mobileVideoUrl = companyDetail.getMobileVideoUrl();
    viewModel.mobileVideoThumbnailUrl = companyDetail.getMobileVideoThumbnailUrl();
    viewModel.mobileSlideshowImages = companyDetail.getMobileSlideshowImages();
    viewModel.mobileLogoUrl = companyDetail.getMobileLogoUrl();
    viewModel.organizationIcon = companyDetail.getOrganizationIcon();
    viewModel.customerIcon = companyDetail.getCustomerIcon();
    viewModel.deepLinks = companyDetail.getDeepLinks();
    viewModel.partners = companyDetail.getPartners();
    viewModel.email = companyDetail.getEmail();
    return viewModel;
  }

  public List<PartnerRealm> getPartners() {
    return partners;
  }

  public LabeledLinkRealm getPdf() {
    return pdf;
  }

  public List<? extends PhoneNumber2> getPhoneNumbers() {
    return phoneNumbers;
  }

  /**
   * The same object given to fromCompanyDetail; its current state may differ from the values
   * copied into this model.
   */
  public CompanyDetailRealm getCompanyDetail() {
    return companyDetail;
  }

  public String getReopensAt() {
    return reopensAt;
  }

  public ExternalRatingRealm getTripAdvisorRating() {
    return tripAdvisorRating;
  }

  public String getTwitterUrl() {
    return twitterUrl;
  }

  public ExternalRatingRealm getYelpRating() {
    return yelpRating;
  }

  public YoutubeVideoRealm getYoutubeVideo() {
    return youtubeVideo;
  }

  public PartnerRatingRealm getZomatoRating() {
    return zomatoRating;
  }

  /**
   * Returns a boxed form of the primitive flag, so the result is never null.
   */
  public Boolean getError() {
    return error;
  }

  public boolean isRatingsVisible() {
    return ratingsVisible;
  }

  public List<AddressRealm> getAddresses() {
    return addresses;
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

  public ProductAttributeFileRealm getCustomerIcon() {
    return customerIcon;
  }

  public RealmList<LabeledLinkRealm> getDeepLinks() {
    return deepLinks;
  }

  public String getEmail() {
    return email;
  }

  public String getSelvimexId() {
    return selvimexId;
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

  /**
   * Returns the identifier passed to fromCompanyDetail, not one read from the detail.
   */
  public String getCompanyIdentifier() {
    return companyIdentifier;
  }

  public List<KliEntryRealm> getKliEntries() {
    return kliEntries;
  }

  public String getKliHeaderText() {
    return kliHeaderText;
  }

  public List<LocationRealm> getLocations() {
    return locations;
  }

  public String getMobileLogoUrl() {
    return mobileLogoUrl;
  }

  public RealmList<LabeledLinkRealm> getMobileSlideshowImages() {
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

  public String getOpenUntil() {
    return openUntil;
  }

  public List<OpeningHoursPersistedRealm> getOpeningHours() {
    return openingHours;
  }

  public String getOpeningHoursMoreInfo() {
    return openingHoursMoreInfo;
  }

  public ProductAttributeFileRealm getOrganizationIcon() {
    return organizationIcon;
  }

}
