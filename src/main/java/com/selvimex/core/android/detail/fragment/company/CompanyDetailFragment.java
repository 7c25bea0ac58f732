/*
 * Shows one company's detail page from a cached Realm record keyed by the fragment's record id,
 * and keeps it in step with results that arrive later on the application event bus. The static
 * show methods build the argument bundle, post search and social-hub requests, and replace the
 * result container with a new fragment on the back stack. onCreate builds the child controllers,
 * onCreateView puts their views into containers and registers the event subscriber, and
 * onActivityCreated reads the record and binds it. bindCompanyDetail turns the record into a
 * CompanyDetailViewModel and fills every section once; later binds only refresh reviews and the
 * gallery through the reviewsChanged and mapDataChanged flags. The Realm instance is closed in
 * onStop and reopened in onStart, so every query must run between those two calls.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;


import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.contact.model.Address;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.Email;
import com.selvimex.core.android.contact.model.Website;
import com.selvimex.core.android.database.RealmManager;
import com.selvimex.core.android.model.action.EventPagerAdapter;
import com.selvimex.core.android.model.action.ActionListAdapter.Item;
import com.selvimex.core.android.detail.DetailFragmentBase;
import com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter;
import com.selvimex.core.android.ui.dialog.companyevents.ExploreNearbyController.ExploreListener;
import com.selvimex.core.android.detail.layout.DetailViewHelper;
import com.selvimex.core.android.personcards.PersonDetailFragment;
import com.selvimex.core.android.detail.model.CompanyDetailViewModel;
import com.selvimex.core.android.detail.model.DetailLinkType;
import com.selvimex.core.android.detail.model.LinkInfo;
import com.selvimex.core.android.detail.model.PhoneNumber2;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.map.search.event.InfoPageResultEvent;
import com.selvimex.core.android.map.search.event.SearchKey;
import com.selvimex.core.android.map.search.event.SocialHubIdsEvent;
import com.selvimex.core.android.map.search.event.SocialHubResultEvent;
import com.selvimex.core.android.poi.PoiLabelHolder;
import com.selvimex.core.android.proposition.details.model.EventDetailUI;
import com.selvimex.core.android.api.log.TrackingToken;
import com.selvimex.core.android.api.loader.ReviewLoader;
import com.selvimex.core.android.writereview.WriteReviewButton;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.companydetail.DeepLinksController;
import com.selvimex.core.android.search.companydetail.KliEntriesController;
import com.selvimex.core.android.search.companydetail.OrganizationIconController;
import com.selvimex.core.android.search.companydetail.ReviewsController;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.YoutubeVideoRealm;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.review.ReviewService;
import com.selvimex.core.android.searchapi.review.model.ReviewProvider;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageCollectionUI;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageUI;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;
import com.selvimex.core.android.settings.model.AppSettings;
import com.selvimex.core.android.settings.model.DeepLinksSettings;
import com.selvimex.core.android.search.result.ClickLogEntry;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.core.android.util.TelephoneUtils;
import com.selvimex.core.android.widget.GalleryIndicator;
import com.selvimex.core.android.widget.InfoItemFactory;
import com.selvimex.core.android.widget.OpeningHoursView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.i18n.phonenumbers.NumberParseException;
import com.squareup.picasso.Callback;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment to show company info-page
 */
public class CompanyDetailFragment extends DetailFragmentBase implements DetailFragmentBase.UriIntentListener, DeepLinksController.DeepLinkListener, ReviewsController.ReviewActionListener, RatingsViewHolder.ReviewClickListener, EventsListener, ExploreListener {

    /**
     * Used both as the fragment tag and as the back-stack entry name in showCompanyDetailInternal,
     * so it can be used to look up this fragment or pop back to it.
     */
    public static final String COMPANY_DETAIL_FRAGMENT_SLIDING_FRAGMENT = "COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT";

    /**
     * Provider name given to the Location objects that this class builds from company coordinates
     * in updateLocationForMap and getCurrentLocation.
     */
    public static final String API_PROVIDER = "SELVIMEX_API_PROVIDER";

    private static final String TAG = "CORE_COMPANY_DETAIL_FRAGMENT";

    /**
     * Argument key for the search word; createChildViews reads it back and passes it to the KLI
     * controller.
     */
    private static final String SEARCH_WORD_KEY = "com.selvimex.core.android.detail.fragment.company_detail_search_word";

    /**
     * Argument key for the company id passed to showCompanyDetailInternal.
     */
    private static final String SELVIMEX_ID_KEY = "com.selvimex.core.android.detail.fragment.company_detail_record_id";

    /**
     * Argument key for the search database row id; createChildViews reads it back as searchWordId
     * for the KLI controller.
     */
    private static final String SEARCH_DB_ID_KEY = "com.selvimex.core.android.detail.fragment.company_detail_search_db_id";

    /**
     * Created in createChildViews. updateRunnable uses it to decide whether the rating area is
     * shown and to bind it, and onProviderViewsReady hands it the provider views for click
     * handling.
     */
    private RatingsViewHolder reviewPresenter;

    /**
     * Not assigned in this class. setupEventsPager attaches this fragment as its view and asks it
     * for events, which come back through onEventsLoaded.
     */
    CompanyEventsPresenter detailPresenter;

    /**
     * Handed to the WriteReviewButton built in initUserPanel.
     */
    TokenManager loginManager;

    /**
     * Bound by ButterKnife in onCreateView. onEventsLoaded shows it when there are events and
     * hides it when there are none.
     */
    @BindView(R.id.events_container)
    LinearLayout eventsContainer;

    @BindView(R.id.events_view_pager)
    ViewPager eventsViewPager;

    @BindView(ResourceIds.events_gallery_indicator)
    GalleryIndicator eventsGalleryIndicator;

    /**
     * Each controller below is created and registered with addController in createChildViews
     * during onCreate, and its view is added to a layout container in onCreateView.
     */
    private DeepLinksController deepLinksController;

    private ReviewsController reviewsView;

    private OrganizationIconController organizationIconView;

    /**
     * Second OrganizationIconController, created with true instead of false; setupProductIcons
     * binds the customer icon to it.
     */
    private OrganizationIconController customerIconView;

    private KliEntriesController kliView;

    /**
     * Opened in loadCompanyFromDb or onStart and closed in onStop. reloadCompany,
     * addSocialHubImages and setupDeepLinksData all query it and need it open.
     */
    private Realm realm;

    /**
     * Rebuilt on every bindCompanyDetail and null before the first one; getContact,
     * buildInfoPageLink and shouldShowRatings check for null.
     */
    private CompanyDetailViewModel detailData;

    /**
     * All locations of the company; bindCompanyDetail loads the street view and map only when this
     * list is not empty.
     */
    private List<LocationRealm> locations;

    /**
     * First location that is not a route location; used as the map position and as the target of
     * the distance shown by navigationRunnable.
     */
    private Location location;

    /**
     * Set by loadLogo and passed to ReviewsActivity by openReviews; stays null when the company
     * has no logo.
     */
    private String logoUrl;

    /**
     * Root view from onCreateView, cleared in onDestroyView; the two runnables check it for null
     * because they may run after the view is gone.
     */
    private View rootView2;

    private CoreSearchDatabaseHelper searchDatabaseHelper;

    /**
     * Opening-hours controller; bindCompanyDetail binds the view model's hours into the root view
     * through it.
     */
    private OpeningHoursView ratingView;

    /**
     * Set by a TrackingToken event for this company. refreshPendingData rebinds reviews and clears
     * it, and onStart reloads the record while it is set.
     */
    private boolean reviewsChanged;

    /**
     * Set when a social-hub result names this company; refreshPendingData rebuilds the gallery
     * whenever it is set.
     */
    private boolean mapDataChanged;

    /**
     * Filled in asynchronously by checkHasImages and passed to the ratings presenter when it
     * decides on and binds the rating area.
     */
    private boolean hasImages;

    /**
     * True after the first successful bind. Reset in onCreateView so that a new view gets all
     * sections filled again; while it is true, binds only refresh pending data and info-page
     * results are ignored.
     */
    private boolean dataLoaded;

    /**
     * First route-type location; getCurrentLocation builds its result from it and throws when it
     * is invalid.
     */
    private Location routeLocation;

    /**
     * Built in initUserPanel; gets the company name, id and log data on the first bind, and posts
     * a review on login change or review-date click.
     */
    private WriteReviewButton userPanel;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so its handlers only run while
     * a view exists. Each handler ignores events for other companies and re-reads the record only
     * while the fragment is visible and the Realm is open.
     */
    private Node eventSubscriber2 = new Node() {

        public void onEventMainThread(TrackingToken trackingToken) {
            // A null record id makes every token fail this check, so no refresh happens.
            if (getRecordId() == null || !getRecordId().equals(trackingToken.value)) {
                return;
            }
            // Set before the visibility check so that a hidden or stopped fragment still refreshes
            // its reviews when it is next bound.
            reviewsChanged = true;
            // The Realm is closed after onStop, and querying a closed Realm fails, so the reload
            // waits for onStart instead.
            if (isVisible() && !realm.isClosed()) {
                reloadCompany();
            }
        }

        public void onEventMainThread(SocialHubResultEvent event) {
            // The result can cover several ids; this fragment reacts only if its own record id is
            // among them.
            if (event.selvimexIds.contains(getRecordId())) {
                mapDataChanged = true;
                if (isVisible() && !realm.isClosed()) {
                    reloadCompany();
                }
            }
        }

        public void onEventMainThread(InfoPageResultEvent event) {
            if (getRecordId() == null || !getRecordId().equals(event.infoPageId)) {
                return;
            }
            // Once the page is bound, a repeated info-page result is not bound again; review and
            // gallery updates reach the page through the other two handlers.
            if (dataLoaded) {
                return;
            }
            // An error shows the retry panel. On success the record is re-read, and since
            // dataLoaded is still false, bindCompanyDetail fills every section.
            if (event.hasError()) {
                onInfoPageSearchFailed();
            } else if (isVisible() && !realm.isClosed()) {
                reloadCompany();
            }
        }
    };

    /**
     * Requests both the search for this id and its social-hub data; the subscriber above and
     * mapClickListener's retry depend on these results coming back on the same bus.
     */
    private static void postCompanyEvents(String selvimexId) {
        CoreApplication.getEventBus().post(new SearchKey(selvimexId));
        CoreApplication.getEventBus().post(new SocialHubIdsEvent(new SocialHubIds(selvimexId)));
    }

    /**
     * Slideshow images come first and social-hub images after them, and pickGalleryItem picks
     * slots by position in this order. Social-hub images are added only when a social-hub country
     * code is configured.
     */
    private List<LinkInfo> buildGalleryItems() {
        ArrayList<LinkInfo> images = new ArrayList<>();
        addLinkItems(images);
        if (hasSocialHubCountry()) {
            addSocialHubImages(images);
        }
        return images;
    }

    /**
     * Logs the id and shows the retry panel; mapClickListener then handles the retry tap.
     */
    private void onInfoPageSearchFailed() {
        CoreLog.info(TAG, "Infopage search unsuccessful for selvimexID: " + getRecordId());
        showRetryPanel();
    }

    /**
     * Runs on each bind after the first. Reviews are rebound, reloaded and the flag cleared; the
     * gallery is rebuilt while mapDataChanged is set.
     */
    private void refreshPendingData() {
        if (reviewsChanged) {
            bindRatingArea(settings.getAppSettings());
            showUserDataHolder();
            loadReviews();
            reviewsChanged = false;
        }
        if (mapDataChanged) {
            setupGallery();
        }
    }

    /**
     * Opens the page with events enabled, so both the search request and the social-hub request
     * are posted before the fragment is shown.
     */
    public static CompanyDetailFragment showCompanyDetail(BaseFragmentActivity a, int listFragmentContainerId, int compoundFragmentContainerId, String selvimexId, String searchWord, String geoArea,
                                                          long searchDatabaseId, Location searchLocation, String poiGroup) {
        return showCompanyDetailInternal(a, listFragmentContainerId, compoundFragmentContainerId, selvimexId, searchWord, geoArea, searchDatabaseId, searchLocation, false, poiGroup, true);
    }

    public static CompanyDetailFragment showCompanyDetailInternal(BaseFragmentActivity a, int listFragmentContainerId, int compoundFragmentContainerId, String selvimexId, String searchWord, String geoArea,
                                                                  long searchDatabaseId, Location searchLocation, boolean launchedFromPoiFragment, String poiGroup, boolean withEvents) {
        // Logged before the null check, so the ids are logged even when there is no activity to
        // show the page in.
        CoreLog.warn(TAG, "Company detail replace() with selvimex id: %s and search id: %s", selvimexId, searchDatabaseId);
        if (a == null) {
            return null;
        }
        // With events the search and social-hub requests are both posted; without them only the
        // social-hub request goes out.
        if (withEvents) {
            postCompanyEvents(selvimexId);
        } else {
            CoreApplication.getEventBus().post(new SocialHubIdsEvent(new SocialHubIds(selvimexId)));
        }
        FragmentManager fragmentManager = a.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        Bundle args = new Bundle();
        args.putString(SEARCH_WORD_KEY, searchWord);
        // These keys are written as literal strings and have to match exactly the keys the base
        // class reads back; the POI group key is also read by getPoiGroup below.
        args.putString("com.selvimex.core.android.detail.fragment.DetailFragmentBase.GEO_AREA_KEY", geoArea);
        args.putString(SELVIMEX_ID_KEY, selvimexId);
        args.putLong(SEARCH_DB_ID_KEY, searchDatabaseId);
        args.putInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POIDetailFragmentContainerIdKey", compoundFragmentContainerId);
        args.putInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.FRAGMENT_CONTAINER_ID_KEY", listFragmentContainerId);
        args.putBoolean("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LAUNCHED_FROM_POI_FRAGMENT", launchedFromPoiFragment);
        args.putParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION", searchLocation);
        args.putString("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POI_GROUP_KEY", poiGroup);
        fragment.setArguments(args);
        // The result list and drop-pin fragments are removed in the same transaction as the
        // replace, so all three changes are committed and undone together.
        FragmentTransactions.removeResultFragment(transaction, fragmentManager);
        FragmentTransactions.closeDropPinFragment(transaction, fragmentManager);
        transaction.replace(ResourceIds.result_data_container, fragment, COMPANY_DETAIL_FRAGMENT_SLIDING_FRAGMENT);
        // Committed with a back-stack entry, so Back returns to the state before the replace.
        a.commitWithBackStack(transaction, COMPANY_DETAIL_FRAGMENT_SLIDING_FRAGMENT);
        return fragment;
    }

    /**
     * Same as showCompanyDetail, but posts only the social-hub request and not the search request.
     */
    public static CompanyDetailFragment showCompanyDetailFromSearch(BaseFragmentActivity a, int listFragmentContainerId, int compoundFragmentContainerId, String selvimexId, String searchWord, String geoArea,
                                                                    long searchDatabaseId, Location searchLocation, String poiGroup) {
        return showCompanyDetailInternal(a, listFragmentContainerId, compoundFragmentContainerId, selvimexId, searchWord, geoArea, searchDatabaseId, searchLocation, false, poiGroup, false);
    }

    /**
     * Copies every address into a work-type contact Address and then builds the two display lines
     * from the first address. For street "Main", number "5", code "1234" and area "Town", the
     * first line is "Main 5" and the second is the non-empty join of "1234" and "Town". With no
     * addresses the contact is left unchanged.
     */
    private void fillAddresses(Contact c) {
        List<AddressRealm> addresses = detailData.getAddresses();
        if (addresses.isEmpty()) {
            return;
        }
        List<com.selvimex.core.android.contact.model.Address> addressList = new ArrayList<>();
        for (AddressRealm realmAddress : addresses) {
            addressList.add(new com.selvimex.core.android.contact.model.Address(null, realmAddress.getStreetName(), realmAddress.getPostArea(), realmAddress.getPostArea(), realmAddress.getPostCode(), null, "work"));
        }
        c.setAddresses(addressList.toArray(new com.selvimex.core.android.contact.model.Address[addressList.size()]));
        // The early return above already ensured the list is not empty, so this branch always runs
        // here.
        if (!detailData.getAddresses().isEmpty()) {
            AddressRealm address = detailData.getAddresses().get(0);
            String street = address.getStreetName();
            if (StringUtils.isNotEmpty(street)) {
                String streetNumber = address.getStreetNumber();
                // The number is added only when there is a street; a street number without a
                // street name gives no first line.
                if (StringUtils.isNotEmpty(streetNumber)) {
                    street += " " + streetNumber;
                }
                c.setAddressFirstLine(street);
            }
            String postCodeAndArea = StringUtil.joinNonEmpty(address.getPostCode(), address.getPostArea());
            if (!StringUtils.isEmpty(postCodeAndArea)) {
                c.setAddressSecondLine(postCodeAndArea);
            }
        }
    }

    /**
     * Sets exactly one work-type email entry, with the value taken as it is from the view model.
     */
    private void fillEmail(Contact c) {
        String email = detailData.getEmail();
        c.setEmail(new Email[]{new Email(email, "work")});
    }

    /**
     * The first number becomes the default number, formatted when it parses and left raw when
     * NumberParseException is thrown. Then every number, the first one included, is copied with
     * its type into the contact's phone list. With no numbers nothing is set.
     */
    private void fillPhoneNumbers(Contact c) {
        List<? extends PhoneNumber2> collectedPhoneNumbers = detailData.getPhoneNumbers();
        if (!collectedPhoneNumbers.isEmpty()) {
            try {
                c.setDefaultPhoneNumber(TelephoneUtils.formatPhoneNumber(getActivity(), collectedPhoneNumbers.get(0).getNumber(), true));
            } catch (NumberParseException e) {
                e.printStackTrace();
                CoreLog.info(TAG, "Exception during phone number formatting for new company contact. Using unformatted number instead");
                c.setDefaultPhoneNumber(collectedPhoneNumbers.get(0).getNumber());
            }
            List<PhoneNumber> phoneNumbers = new ArrayList<>();
            for (PhoneNumber2 number : collectedPhoneNumbers) {
                phoneNumbers.add(new PhoneNumber(number.getNumber(), number.getType()));
            }
            c.setPhone(phoneNumbers);
        }
    }

    /**
     * A work-type Website is attached only if the homepage string parses as a URL; if parsing
     * fails, the URL stays unset and the contact gets no websites.
     */
    private void fillWebsite(Contact c) {
        String website = detailData.getHomepageUrl();
        Website w = new Website();
        w.setType("work");
        try {
            w.setUrl(new URL(website));
        } catch (MalformedURLException ex) {
            CoreLog.info(TAG, "Could not create URL: " + ex.getMessage());
        }
        if (w.getUrl() != null) {
            c.setWebsites(new Website[]{w});
        }
    }

    /**
     * Fetches the company's reviews on the io scheduler and switches to the main thread. The
     * flatMap, and with it the ReviewLoader call, runs after observeOn and so on the main thread,
     * together with the company detail from the current view model. The bundle it returns is shown
     * in the reviews summary; any error is only logged.
     */
    private void loadReviews() {
        String selvimexId = getRecordId();
        ReviewService.getCompanyReviews(selvimexId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(
                companyReviewsResponse -> new ReviewLoader().fetchReviewBundle(companyReviewsResponse, detailData.getCompanyDetail(), 3)
        ).subscribe(o -> reviewsView.showReviewSummary(o),
                throwable -> CoreLog.logThrowable(TAG, "Could not fetch reviews", throwable)

        );
    }

    /**
     * All three must hold: a bound view model, the model's ratings-visible flag and the app-wide
     * ratings-and-review setting.
     */
    private boolean shouldShowRatings(AppSettings appSettings) {
        return detailData != null && detailData.isRatingsVisible() && appSettings.isEnableRatingsAndReview();
    }

    /**
     * Third gallery slot, offset 2 in pickGalleryItem's combined order; it stays hidden when there
     * are fewer than three items.
     */
    private void bindRightBottomImage(List<LinkInfo> imageURLs, List<ImageItem> videoList, View view) {
        ImageItem item = pickGalleryItem(imageURLs, videoList, 2);
        if (item != null) {
            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(ResourceIds.detail_gallery_right_bottom_image);
            image.setVisibility(View.VISIBLE);
            image.setImageURI(item.getThumbnailUrl());
            if (item.isFeatured()) {
                view.findViewById(ResourceIds.detail_gallery_right_bottom_video_icon).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds a one-item email block only when the address is not empty.
     */
    private void setupEmailLink() {
        String email = detailData.getEmail();
        if (StringUtils.isNotEmpty(email)) {
            Item emailItem = InfoItemFactory.emailItem(email, this);
            inflateListBlock(ResourceIds.mainEmail, ResourceIds.emailList, Arrays.asList(emailItem));
        }
    }

    /**
     * When there are neither images nor videos, the gallery view is left as it is and not shown.
     */
    private void setupGallery() {
        List<LinkInfo> images = buildGalleryItems();
        List<ImageItem> videos = buildVideoList();
        if (!images.isEmpty() || !videos.isEmpty()) {
            bindGallery(images, videos);
        }
    }

    /**
     * Only the href of each mobile slideshow link is kept.
     */
    private void addLinkItems(List<LinkInfo> basicImages) {
        List<LabeledLinkRealm> links = detailData.getMobileSlideshowImages();
        for (LabeledLinkRealm link : links) {
            basicImages.add(new LinkInfo(link.getHref()));
        }
    }

    /**
     * Makes the gallery visible, fills the three slots, shows the counts, and logs a click entry
     * with the current search and company log data when the gallery is tapped.
     */
    private void bindGallery(List<LinkInfo> images, List<ImageItem> videoList) {
        View view = rootView2.findViewById(ResourceIds.detailGalleryView);
        view.setVisibility(View.VISIBLE);
        bindMainImage(images, videoList, view);
        bindRightTopImage(images, videoList, view);
        bindRightBottomImage(images, videoList, view);
        updateGalleryCounts(videoList.size(), images != null ? images.size() : 0, view);
        view.setOnClickListener(v ->
                CoreApplication.getEventBus().post(new ClickLogEntry(getRecordId(), detailData.getName(), getCoreSearchLogData(), getCompanyLogData()))
        );
    }

    /**
     * Looks up the first social-hub image collection whose ecoId equals this record id, and adds
     * each of its images with URL, thumbnail and the collection's external id. A missing or empty
     * collection adds nothing.
     */
    private void addSocialHubImages(List<LinkInfo> allImages) {
        RealmQuery<SHImageCollectionUI> query = realm.where(SHImageCollectionUI.class);
        query.equalTo("ecoId", getRecordId());
        SHImageCollectionUI collection = query.findFirst();
        if (collection != null) {
            RealmList<SHImageUI> socialHubImages = collection.getImages();
            if (socialHubImages != null && !socialHubImages.isEmpty()) {
                for (int i = 0; i < socialHubImages.size(); i++) {
                    SHImageUI image = socialHubImages.get(i);
                    allImages.add(new LinkInfo(image.getUrl(), image.getThumbnailUrl(), collection.getExternalId(), true));
                }
            }
        }
    }

    /**
     * Copies only latitude and longitude into a new Location under API_PROVIDER before
     * setCurrentLocation; an invalid or null location leaves the current location unchanged.
     */
    private void updateLocationForMap() {
        if (LocationUtils.isValidLocation(location)) {
            Location loc = new Location(API_PROVIDER);
            loc.setLatitude(location.getLatitude());
            loc.setLongitude(location.getLongitude());
            setCurrentLocation(loc);
        }
    }

    /**
     * Inflates the deep-links layout and adds it to its container; setupDeepLinksData later makes
     * the container visible only when the company has links.
     */
    private void setupDeepLinks(View root) {
        ViewGroup deepLinksHolder = (ViewGroup) root.findViewById(ResourceIds.deep_links_container);
        deepLinksController.inflateView(R.layout.company_detail_fragment_deep_links_layout);
        deepLinksHolder.addView(deepLinksController.getView());
    }

    private void setupLogo() {
        String logoAdress = detailData.getMobileLogoUrl();
        if (StringUtils.isNotEmpty(logoAdress)) {
            loadLogo(logoAdress);
        }
    }

    /**
     * The page margin is given in pixels. The presenter must have this fragment attached before
     * loadEvents, because results are delivered back to onEventsLoaded.
     */
    private void setupEventsPager() {
        eventsViewPager.setPageMargin(32);
        detailPresenter.attachView(this);
        detailPresenter.loadEvents(getRecordId());
    }

    /**
     * The logo view is kept invisible while Picasso loads. VisibilityCallback shows it on success
     * and removes it from the layout on error, so a failed load leaves no empty space. logoUrl is
     * stored even if the load then fails.
     */
    private void loadLogo(final String logoAddress) {
        ImageView logoView = (ImageView) rootView2.findViewById(ResourceIds.company_logo);
        logoView.setVisibility(View.INVISIBLE);
        CoreApplication.getPicasso().load(logoAddress)
                .into(logoView, new VisibilityCallback(logoView));
        logoUrl = logoAddress;
    }

    private void setupKliContainer(View root) {
        ViewGroup holder = (ViewGroup) root.findViewById(ResourceIds.kli_data_container);
        holder.addView(kliView.getView());
    }

    /**
     * A partner gets a link row only if it has a non-empty link and its source label maps to a
     * known DetailLinkType; the holder is filled only when at least one row was made. Taps go
     * through onUriReceived to the chooser.
     */
    private void setupPartnerLinks() {
        final List<PartnerRealm> partners = detailData.getPartners();
        List<View> customLinks = new ArrayList<>();
        for (PartnerRealm partner : partners) {
            DetailLinkType knownLink = DetailLinkType.fromLabel(partner.getSource());
            if (!StringUtils.isEmpty(partner.getLink()) && knownLink != null) {
                View widget = DetailViewHelper.createCustomLinkView(getActivity(), knownLink.getHeaderRes(), knownLink.getIconRes());
                final Uri uri = Uri.parse(partner.getLink());
                widget.findViewById(ResourceIds.detailCustomLinkWidget).setOnClickListener(v -> onUriReceived(uri));
                customLinks.add(widget);
            }
        }
        if (!customLinks.isEmpty()) {
            LinearLayout holder = (LinearLayout) rootView2.findViewById(ResourceIds.detailPartnerLinksHolder);
            DetailViewHelper.addViewsWithDividers(getActivity(), holder, customLinks);
        }
    }

    /**
     * Both controllers' views are added here but stay hidden until setupProductIcons finds the
     * matching icon.
     */
    private void setupIconContainers(View root) {
        ViewGroup organizationIconHolder = (ViewGroup) root.findViewById(ResourceIds.organization_icon_container);
        organizationIconHolder.addView(organizationIconView.getView());
        ViewGroup customerIconHolder = (ViewGroup) root.findViewById(ResourceIds.customer_icon_container);
        customerIconHolder.addView(customerIconView.getView());
    }

    /**
     * Opens the Realm used by every later query, then looks up the record for this id. If it is
     * found, the content panel is shown and bound; if not, the retry panel is shown, and a later
     * info-page result can still bind it through the subscriber.
     */
    private void loadCompanyFromDb() {
        realm = RealmManager.getCacheConfig();
        RealmQuery<CompanyDetailRealm> query = realm.where(CompanyDetailRealm.class);
        query.equalTo("selvimexId", getRecordId());
        CompanyDetailRealm result = query.findFirst();
        if (result != null) {
            retryLayoutController.showContentPanel();
            bindCompanyDetail(result);
        } else {
            setRetryVisible(true);
        }
    }

    private void setupReviewsHolder(View root) {
        ViewGroup reviewsHolder = (ViewGroup) root.findViewById(ResourceIds.detailRatingsAndReviewsHolder);
        reviewsView.setReviewsContainer(reviewsHolder);
    }

    private void setupDeepLinksData() {
        // copyFromRealm returns unmanaged copies, so the controller holds link objects that stay
        // usable after the Realm is closed in onStop.
        List links = realm.copyFromRealm(detailData.getDeepLinks());
        if (!links.isEmpty()) {
            // When there are links, the description widget is shown together with the deep-links
            // container.
            final DeepLinksSettings deepLinksSettings = settings.getInfoPage().getDeepLinksSettings();
            deepLinksController.setSettings(deepLinksSettings);
            deepLinksController.showLinks(links);
            rootView2.findViewById(ResourceIds.deep_links_container).setVisibility(View.VISIBLE);
            rootView2.findViewById(ResourceIds.detailDescriptionWidget).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks for cached entries of this id. If there are any, sets hasImages and posts a
     * TrackingToken for the same id, which eventSubscriber2 turns into reviewsChanged and a
     * reload, so the ratings are rebound with the new flag.
     */
    private void checkHasImages() {
        RealmManager.getCachedEntries(getRecordId()).observeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                cachedEntryRealmData -> {
                    hasImages = !cachedEntryRealmData.isEmpty();
                    if (hasImages) {
                        CoreApplication.getEventBus().post(new TrackingToken(getRecordId()));
                    }
                }
        );
    }

    /**
     * Runs navigationRunnable once the location tracker has a location; onStop unsubscribes it.
     */
    private void scheduleNavigationUpdate() {
        locationTracker.runWhenAvailable(navigationRunnable);
    }

    /**
     * The write-review click callback does nothing; review posting is started from onLoginChanged
     * and onReviewDateClicked.
     */
    private void initUserPanel(View parentView) {
        userPanel = new WriteReviewButton(loginManager, parentView, new WriteReviewButton.WriteReviewClickListener() {
            @Override
            public void onWriteReview() {
            }
        });
    }

    /**
     * Shows the Facebook row only for a non-empty URL; a tap opens it through the chooser in
     * openUri.
     */
    protected void setupFacebook() {
        String fbUrl = detailData.getFacebookUrl();
        if (StringUtils.isNotEmpty(fbUrl)) {
            RelativeLayout layout = (RelativeLayout) rootView2.findViewById(ResourceIds.details_facebook);
            layout.setVisibility(View.VISIBLE);
            final Uri uri = Uri.parse(fbUrl);
            layout.setOnClickListener(v -> openUri(uri));
            ((TextView) layout.findViewById(ResourceIds.item_main_text)).setText(getString(StringIds.facebook));
            ((ImageView) layout.findViewById(ResourceIds.item_action_btn)).setImageResource(R.drawable.infopage_facebook);
        }
    }

    /**
     * Re-reads the record and binds it if it exists; with no record nothing changes. Callers must
     * make sure the Realm is open first.
     */
    private void reloadCompany() {
        RealmQuery<CompanyDetailRealm> query = realm.where(CompanyDetailRealm.class);
        query.equalTo("selvimexId", getRecordId());
        CompanyDetailRealm companyDetailRealm = query.findFirst();
        if (null != companyDetailRealm) {
            bindCompanyDetail(companyDetailRealm);
        }
    }

    /**
     * The controller always gets the entries, even an empty list, but the container is made
     * visible only when there is at least one entry.
     */
    private void setupKliData() {
        List<KliEntryRealm> entries = detailData.getKliEntries();
        kliView.showEntries(entries, getRecordId(), detailData.getKliHeaderText());
        if (!entries.isEmpty()) {
            rootView2.findViewById(ResourceIds.kli_data_container).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void bindCompanyDetail(CompanyDetailRealm company) {
        // The view model is rebuilt even when only pending data is refreshed, so the refreshed
        // sections use the latest record.
        detailData = CompanyDetailViewModel.fromCompanyDetail(company, lookupInfoPageLink(company.getSelvimexId()));
        if (dataLoaded) {
            refreshPendingData();
            return;
        }
        // An error in the model shows the retry panel and leaves dataLoaded false, so a later
        // successful result can still bind the full page.
        if (!detailData.getError()) {
            dataLoaded = true;
            reviewsView.setCompanyName(detailData.getName());
            userPanel.setCompanyName(detailData.getName());
            userPanel.setRecordId(getRecordId());
            userPanel.setLogData(getCoreSearchLogData(), getCompanyLogData());
            locations = detailData.getLocations();
            location = findPrimaryLocation(locations);
            routeLocation = findRouteLocation(locations);
            // A zero search id means the page was not opened from a stored search, so the map is
            // positioned on the company's own location here.
            if (searchDbId == 0) {
                setLocationAndShow(location, getRecordId());
            }
            setCompanyName(detailData.getName());
            List<AddressRealm> addresses = detailData.getAddresses();
            if (!addresses.isEmpty()) {
                AddressRealm address = addresses.get(0);
                setStreetText(address.getStreetAddress());
                setCityText(StringUtil.joinNonEmpty(address.getPostCode(), address.getPostArea()));
            }
            // The company description is preferred; the company text is used only when the
            // description is empty. The text is rendered as HTML.
            String description = detailData.getCompanyDescriptionText();
            if (StringUtils.isEmpty(description)) {
                description = detailData.getCompanyText();
            }
            if (!StringUtils.isEmpty(description)) {
                ((TextView) rootView2.findViewById(ResourceIds.detailDescriptionTextView)).setText(Html.fromHtml(description));
                rootView2.findViewById(ResourceIds.detailDescriptionWidget).setVisibility(View.VISIBLE);
                rootView2.findViewById(ResourceIds.detailDescriptionTextView).setVisibility(View.VISIBLE);
            }
            // updateRunnable runs through runWhenReady instead of now; it needs settings and the
            // ratings presenter, and it returns early if the view is gone by then.
            runWhenReady(updateRunnable);
            scheduleNavigationUpdate();
            // The street view and the map location need at least one location; findPrimaryLocation
            // may still return null when every location is a route location.
            if (!locations.isEmpty()) {
                loadStreetView();
                updateLocationForMap();
            }
            setupPhoneNumbers();
            setupSaveToContacts();
            setupEmailLink();
            setupWebsite();
            setupPartnerLinks();
            setupFacebook();
            setupTwitter();
            setupPdf();
            setupLogo();
            setupGallery();
            ratingView.bindOpeningHours(detailData, rootView2);
            setupZomatoRating();
            setupKliData();
            attachMapController(rootView2);
            setRetryVisible(false);
            // The claim URL is built from the string resource with the company identifier filled
            // in, and the self-service row is added only when the result is not empty.
            String claimUrl = getString(StringIds.claim_your_business_url, detailData.getCompanyIdentifier());
            if(!TextUtils.isEmpty(claimUrl)){
                setSelfServiceRow(rootView2,claimUrl, R.drawable.claim_company, StringIds.profile_page_claim_your_business);
            }
        } else {
            onInfoPageSearchFailed();
        }
    }

    /**
     * First gallery slot, offset 0: the first video if there is one, else the first image. The
     * video icon is shown for featured items.
     */
    private void bindMainImage(List<LinkInfo> imageURLs, List<ImageItem> videoList, View view) {
        SimpleDraweeView mainImage = (SimpleDraweeView) view.findViewById(ResourceIds.detail_gallery_main_image);
        ImageItem item = pickGalleryItem(imageURLs, videoList, 0);
        if (item == null) {
            return;
        }
        if (item.isFeatured()) {
            view.findViewById(ResourceIds.detail_gallery_main_video_icon).setVisibility(View.VISIBLE);
        }
        mainImage.setImageURI(item.getThumbnailUrl());
    }

    /**
     * Binds sections that depend on app settings. Ratings and reviews are loaded only when the
     * presenter finds any ratings to show, and the write-review option is enabled when
     * shouldShowRatings passes.
     */
    private Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            if (rootView2 == null) {
                return;
            }
            AppSettings appSettings = settings.getAppSettings();
            // useLocalFormat gets the value of the international-phone-number-format setting.
            useLocalFormat = appSettings.isUseInternationalPhoneNumberFormat();
            if (reviewPresenter.hasAnyRatings(appSettings, detailData, hasImages)) {
                CoreLog.warn("CORE_COMPANY_DETAIL_FRAGMENT", "Launching review service for " + getRecordId());
                bindRatingArea(appSettings);
                loadReviews();
                showUserDataHolder();
            }
            if (shouldShowRatings(appSettings)) {
                userPanel.setReviewEnabled(true);
                showUserDataHolder();
            }
            setupDeepLinksData();
            setupProductIcons();
            setupShareButton();
            setDisclaimerClick();
        }
    };

    /**
     * Each property that throws MissingAPIPropertyException is left as an empty string, so
     * buildDisplayName can still fall back to other parts or to the unknown-name text.
     */
    public static String buildCompanyTitle(Company company) {
        String locality = "";
        try {
            locality = company.getPostcodeAndArea();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }
        String street = "";
        try {
            street = company.getStreetName();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }
        String name = "";
        try {
            name = company.getCompanyInfoAsString();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }
        return buildDisplayName(locality, street, name);
    }

    /**
     * Each count label is set and shown only for a count above zero; labels for zero counts keep
     * their layout state.
     */
    private void updateGalleryCounts(int videoCount, int imageCount, View view) {
        if (imageCount > 0) {
            TextView images = (TextView) view.findViewById(ResourceIds.detail_gallery_number_of_images);
            images.setText(String.valueOf(imageCount));
            images.setVisibility(View.VISIBLE);
        }
        if (videoCount > 0) {
            TextView videos = (TextView) view.findViewById(ResourceIds.detail_gallery_number_of_videos);
            videos.setText(String.valueOf(videoCount));
            videos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null address leaves only the company name, which buildDisplayName uses as the title or
     * replaces with the unknown-name text when it is empty.
     */
    public static String buildDisplayNameFromAddress(AddressRealm address, String companyName) {
        if (address == null) {
            return buildDisplayName("", "", companyName);
        }
        return buildDisplayName(StringUtil.joinNonEmpty(address.getPostCode(), address.getPostArea()), address.getStreetName(), companyName);
    }

    /**
     * Each icon container is shown only when its icon exists; both controllers get the same
     * organization-icon settings from the info-page settings.
     */
    private void setupProductIcons() {
        ProductAttributeFileRealm orgIcon = detailData.getOrganizationIcon();
        ProductAttributeFileRealm customerIcon = detailData.getCustomerIcon();
        if (orgIcon != null) {
            organizationIconView.setSettings(settings.getInfoPage().getOrganizationIconSettings());
            organizationIconView.bindIcon(orgIcon);
            rootView2.findViewById(ResourceIds.organization_icon_container).setVisibility(View.VISIBLE);
        }
        if (customerIcon != null) {
            customerIconView.setSettings(settings.getInfoPage().getOrganizationIconSettings());
            customerIconView.bindIcon(customerIcon);
            rootView2.findViewById(ResourceIds.customer_icon_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The street is joined with a comma to the postcode-and-area whenever the latter is not empty.
     * Only when that result is empty does the company name become the title, and the unknown-name
     * resource is used if the name is empty too. For example, street "Main 5" with area "1234
     * Town" gives joinWithComma("Main 5", "1234 Town"), and empty address parts with name "Cafe"
     * give "Cafe".
     */
    public static String buildDisplayName(String postcodeAndArea, String streetName, String companyName) {
        streetName = StringUtil.isEmpty(streetName) ? "" : streetName;
        Resources res = CoreApplication.getAppContext().getResources();
        streetName = StringUtil.isEmpty(postcodeAndArea) ? streetName : StringUtil.joinWithComma(streetName, postcodeAndArea);
        if (StringUtil.isEmpty(streetName)) {
            // without address info, fall back to the company name as title
            if (StringUtil.isEmpty(companyName)) {
                streetName = res.getString(StringIds.unknown_name);
            } else {
                streetName = companyName;
            }
        }
        return streetName;
    }

    /**
     * Returns null when the page was not opened from a stored search (id zero) or when the
     * database query throws; callers pass it on as it is.
     */
    private CompanyLogData getCompanyLogData() {
        CompanyLogData companyLogData = null;
        if (searchDbId != 0) {
            try {
                companyLogData = queryHelper.getCompanyLogData(searchDbId, getRecordId());
            } catch (SQLException e) {
                CoreLog.info(TAG, "Failed to get company log data");
                e.printStackTrace();
            }
        }
        return companyLogData;
    }

    /**
     * The YouTube video comes before the mobile video. Videos take the first gallery slots in
     * pickGalleryItem, so this order decides which video goes in the main slot.
     */
    private List<ImageItem> buildVideoList() {
        List<ImageItem> videos = new ArrayList<>();
        YoutubeVideoRealm video = detailData.getYoutubeVideo();
        if (video != null) {
            videos.add(ImageItem.create(video.getHref(), video.getThumbnail0()));
        }
        if (StringUtils.isNotEmpty(detailData.getMobileVideoUrl())) {
            videos.add(ImageItem.create(detailData.getMobileVideoUrl(), detailData.getMobileVideoThumbnailUrl()));
        }
        return videos;
    }

    /**
     * Binds into the rating area of the root view; it needs rootView2, so it may only run while
     * the view exists.
     */
    private void bindRatingArea(AppSettings appSettings) {
        View root = rootView2.findViewById(ResourceIds.company_detail_rating_area);
        reviewPresenter.bindRatings(root, appSettings, detailData, hasImages);
    }

    /**
     * Never returns null. When there is no search id, the query fails or the query returns null, a
     * log holding only the search word and geo area from the arguments is used instead.
     */
    private CoreSearchLogData getCoreSearchLogData() {
        CoreSearchLogData searchLogData = null;
        if (searchDbId != 0) {
            try {
                searchLogData = queryHelper.getCoreSearchLogDataFromSearchId(searchDbId);
            } catch (SQLException e) {
                CoreLog.info(TAG, "Failed to get search log data");
                e.printStackTrace();
                searchLogData = createEmptySearchLog();
            }
        } else {
            searchLogData = createEmptySearchLog();
        }
        if (searchLogData != null) {
            return searchLogData;
        } else {
            return createEmptySearchLog();
        }
    }

    /**
     * Second gallery slot, offset 1 in pickGalleryItem's combined order.
     */
    private void bindRightTopImage(List<LinkInfo> imageURLs, List<ImageItem> videoList, View view) {
        ImageItem item = pickGalleryItem(imageURLs, videoList, 1);
        if (item != null) {
            SimpleDraweeView childImage = (SimpleDraweeView) view.findViewById(ResourceIds.detail_gallery_right_top_image);
            childImage.setVisibility(View.VISIBLE);
            childImage.setImageURI(item.getThumbnailUrl());
            if (item.isFeatured()) {
                view.findViewById(ResourceIds.detail_gallery_right_top_video_icon).setVisibility(View.VISIBLE);
            }
        }
    }

    private CoreSearchLogData createEmptySearchLog() {
        CoreSearchLogData searchLogData = new CoreSearchLogData();
        searchLogData.setSearchWord(getSearchWord());
        searchLogData.setGeoSearchWord(getGeoArea());
        return searchLogData;
    }

    /**
     * Reads the company's info-page link from the search database. Returns an empty string when
     * the company is not found or the query throws.
     */
    private String lookupInfoPageLink(String selvimexID) {
        String infoPageLink = "";
        try {
            Company company = searchDatabaseHelper.getCompanyDao().queryForId(selvimexID);
            if (company != null) {
                infoPageLink = company.getInfoPageLink();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return infoPageLink;
    }

    /**
     * Shows the rating block only when a rating is present. The vote count is put into the
     * localized format string with Locale.US, so its digits do not depend on the device locale,
     * and a tap opens the rating URL.
     */
    private void setupZomatoRating() {
        PartnerRatingRealm rating = detailData.getZomatoRating();
        if (rating != null) {
            View ratingHolder = rootView2.findViewById(ResourceIds.zomato_rating_block);
            ratingHolder.setVisibility(View.VISIBLE);
            final Uri link = Uri.parse(rating.getUrl());
            ratingHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUri(link);
                }
            });
            ((TextView) rootView2.findViewById(ResourceIds.zomato_rating_text)).setText(String.valueOf(rating.getRating()));
            ((TextView) rootView2.findViewById(ResourceIds.zomato_rating_number_of_reviews_text)).setText(String.format(Locale.US, getActivity().getString(StringIds.rating_user_votes), rating.getUserVotes()));
        }
    }

    /**
     * Treats videos followed by images as one list and returns the item at offset. With 1 video
     * and 3 images, offset 0 gives the video, 1 gives images[0] and 2 gives images[1]; with no
     * videos and 2 images, offset 2 returns null. Images are wrapped in a new ImageItem built from
     * their text and URL.
     */
    private ImageItem pickGalleryItem(List<LinkInfo> imageURLs, List<ImageItem> videoList, int offset) {
        ImageItem item;
        if (videoList.size() > offset) {
            item = videoList.get(offset);
        } else {
            offset = offset - videoList.size();
            if (imageURLs.size() > offset) {
                LinkInfo link = imageURLs.get(offset);
                item = new ImageItem(link.getText(), link.getUrl(), -1, -1, 1);
            } else {
                return null;
            }
        }
        return item;
    }

    /**
     * Opens the full review list with the company name, logo URL, id and average rating.
     */
    private void openReviews() {
        startActivity(ReviewsActivity.createIntent(getActivity(), detailData.getName(), logoUrl, getRecordId(), detailData.getAverageRating()));
    }

    /**
     * Returns the first location that is not a route location, converted to an Android Location,
     * or null when there is none.
     */
    private Location findPrimaryLocation(List<LocationRealm> apiLocations) {
        for (LocationRealm location : apiLocations) {
            if (!com.selvimex.core.android.searchapi.generic.model.detail.Location.isRouteLocation(location)) {
                return com.selvimex.core.android.searchapi.generic.model.detail.Location.wrapGenericLocationToAndroidLocation(location);
            }
        }
        return null;
    }

    /**
     * Counterpart of findPrimaryLocation: the first route location, or null.
     */
    private Location findRouteLocation(List<LocationRealm> apiLocations) {
        for (LocationRealm location : apiLocations) {
            if (com.selvimex.core.android.searchapi.generic.model.detail.Location.isRouteLocation(location)) {
                return com.selvimex.core.android.searchapi.generic.model.detail.Location.wrapGenericLocationToAndroidLocation(location);
            }
        }
        return null;
    }

    /**
     * Always shows a chooser, so the user picks the app that handles the URI.
     */
    private void openUri(Uri uri) {
        Intent intent = CompanyIntents.createUriIntent(uri);
        IntentUtils.startChooser(getActivity(), intent);
    }

    /**
     * Runs in onCreate before the view exists. It needs the arguments bundle for the search word,
     * search id and container ids, and the controllers it registers are later given their
     * containers in onCreateView.
     */
    private void createChildViews() {
        addController(deepLinksController = new DeepLinksController(getActivity(), this));
        addController(reviewsView = new ReviewsController(getActivity(), this));
        addController(organizationIconView = new OrganizationIconController(getActivity(), false));
        addController(customerIconView = new OrganizationIconController(getActivity(), true));
        String searchWord = getArguments().getString(SEARCH_WORD_KEY);
        long searchWordId = getArguments().getLong(SEARCH_DB_ID_KEY);
        int listFragmentContainerId = getFragmentContainerId();
        int poiFragmentContainerId = getPoiContainerId();
        addController(kliView = new KliEntriesController(getActivity(), searchWord, searchWordId, listFragmentContainerId, poiFragmentContainerId));
        addController(ratingView = new OpeningHoursView(getActivity()));
        reviewPresenter = new RatingsViewHolder(this);
    }

    /**
     * Social-hub images are used only when the country-code resource is not empty.
     */
    private boolean hasSocialHubCountry() {
        String searchHubCountry = CoreApplication.getAppContext().getString(StringIds.countryCodeSocialHub);
        return StringUtils.isNotEmpty(searchHubCountry);
    }

    /**
     * Tapping a review provider only expands the map's sliding panel.
     */
    @Override
    public void onReviewClicked(ReviewProvider provider) {
        slidingPanelController.getMapController().expandPanel();
    }

    @Override
    public void onLoginChanged() {
        userPanel.postReview();
    }

    @Override
    public void onStatusChanged() {
        reviewsView.highlightToday();
    }

    /**
     * Null or empty events hide the section. Otherwise the pager gets a new adapter and the
     * indicator is linked to it, and the indicator's position update is queued with post to run
     * later on the UI thread instead of right away.
     */
    @Override
    public void onEventsLoaded(final List<EventDetailUI> events) {
        if (CollectionUtil.isEmpty(events)) {
            eventsContainer.setVisibility(View.GONE);
        } else {
            eventsContainer.setVisibility(View.VISIBLE);
            eventsViewPager.setAdapter(new EventPagerAdapter(getContext(), events));
            eventsGalleryIndicator.setViewPager(eventsViewPager);
            eventsGalleryIndicator.post(() -> {
                eventsGalleryIndicator.updateSpringPosition();
            });
        }
    }

    /**
     * Uses the first address, if any, and the company name to build the route title through
     * buildDisplayNameFromAddress.
     */
    @Override
    protected String getRouteName() {
        AddressRealm address = detailData.getAddresses().isEmpty() ? null : detailData.getAddresses().get(0);
        return buildDisplayNameFromAddress(address, detailData.getName());
    }

    /**
     * Builds a contact from the current view model: id, name, addresses, phones, email, website
     * and the info-page link from buildInfoPageLink.
     */
    @Override
    protected Contact getContact() {
        Contact c = new Contact();

        c.setId(getRecordId());
        if (detailData != null) {
            c.setName(detailData.getName());
        }

        fillAddresses(c);
        fillPhoneNumbers(c);
        fillEmail(c);
        fillWebsite(c);

        c.setInfoPageLink(buildInfoPageLink());

        return c;
    }

    @Override
    public View getContentView() {
        return rootView2;
    }

    /**
     * Gives the user-generated data holder the reviews background colour when it becomes visible.
     */
    @Override
    protected void onUserDataVisible() {
        getView().findViewById(ResourceIds.user_generated_data_holder).setBackgroundColor(ResourceHelper.getColor2(R.color.reviews_background));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_fragment_layout;
    }

    @Override
    public void onUriReceived(Uri uri) {
        openUri(uri);
    }

    @Override
    protected String getPoiGroup() {
        return getArguments().getString("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POI_GROUP_KEY");
    }

    /**
     * Uses the unknown-name text as the POI label when the company name is empty.
     */
    @Override
    protected PoiLabelHolder getPoiSource() {
        final String companyName = StringUtils.isEmpty(detailData.getName()) ? getResources().getString(
                (StringIds.unknown_name)) : detailData.getName();
        return new PoiLabelHolder(companyName);
    }

    @Override
    public void onIntentReceived(Intent intent) {
        IntentUtils.startIfResolvable(getActivity(), intent);
    }

    /**
     * The route location, not the primary location, is returned. An invalid routeLocation, such as
     * none being found, makes this throw MissingAPIPropertyException instead of returning a
     * location.
     */
    @Override
    protected Location getCurrentLocation() throws MissingAPIPropertyException {
        Location location = new Location(API_PROVIDER);
        if (LocationUtils.isValidLocation(this.routeLocation)) {
            location.setLatitude(this.routeLocation.getLatitude());
            location.setLongitude(this.routeLocation.getLongitude());
        } else {
            throw new MissingAPIPropertyException("Invalid coordinates");
        }
        return location;
    }

    /**
     * Only the app's own provider opens the review list; "more" on other providers is ignored
     * here.
     */
    @Override
    public void onMoreClicked(ReviewProvider reviewProvider) {
        if (reviewProvider == ReviewProvider.SELVIMEX) {
            openReviews();
        }
    }

    @Override
    public void onProviderViewsReady(Map<ReviewProvider, View> stringViewMap) {
        reviewPresenter.bindClickListeners(stringViewMap);
    }

    /**
     * Shows the PDF row only when a PDF with a non-empty href exists. The label falls back to the
     * default PDF text only when it is null, because defaultString treats an empty label as a
     * value.
     */
    protected void setupPdf() {
        if (detailData.getPdf() == null) {
            return;
        }
        final String url = detailData.getPdf().getHref();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final RelativeLayout pdf = (RelativeLayout) rootView2.findViewById(ResourceIds.details_pdf);
        pdf.setVisibility(View.VISIBLE);
        pdf.setOnClickListener(v -> {
            Intent intent = PersonDetailFragment.createContactIntent(0, url);
            IntentUtils.startIfResolvable(getActivity(), intent);
        });
        final TextView tv = (TextView) pdf.findViewById(ResourceIds.item_main_text);
        tv.setText(StringUtils.defaultString(
                detailData.getPdf().getLabel(), getString(StringIds.details_view_pdf_link)));
        ((ImageView) pdf.findViewById(ResourceIds.item_action_btn)).setImageResource(R.drawable.infopage_pdf);
    }

    protected void setupPhoneNumbers() {
        bindPhoneNumbers(detailData.getPhoneNumbers());
    }

    /**
     * The KLI controller and retry panel are wired to controllers set up by the base class, and
     * only then is the record loaded and bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        kliView.setClickHandler(slidingPanelController.getMapController());
        retryLayoutController.setClickListener(mapClickListener);
        loadCompanyFromDb();
    }

    /**
     * Retry tap: shows the loading overlay, removes its own listener so that further taps cannot
     * post duplicate requests, and posts the search and social-hub requests again; their results
     * reach eventSubscriber2.
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            retryLayoutController.showOverlay();
            v.setOnClickListener(null);
            postCompanyEvents(getRecordId());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and createChildViews run before super.onCreate, so the controllers exist
        // before the base class's own onCreate runs.
        CoreApplication.getComponent().inject(this);
        createChildViews();
        searchDatabaseHelper = CoreSearchDatabaseHelper.getHelper(getActivity());
        super.onCreate(savedInstanceState);
        // Started after the base setup; its result can arrive at any time and triggers a refresh
        // through a TrackingToken.
        checkHasImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife then binds the events views, which
        // setupEventsPager uses a few lines below.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        rootView2 = root;
        setupReviewsHolder(root);
        setupDeepLinks(root);
        setupIconContainers(root);
        setupKliContainer(root);
        setupEventsPager();
        initUserPanel(root);

        // A fresh view has none of the sections filled, so the next bind must do the full setup
        // again.
        dataLoaded = false;
        // Registered after the view and controllers are ready, so the handlers can assume
        // rootView2 is set.
        CoreApplication.getEventBus().register(this.eventSubscriber2);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView2 = null; // View reference not needed
        // Unregistered together with clearing the view, so no event handler runs against a missing
        // view.
        CoreApplication.getEventBus().unregister(this.eventSubscriber2);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After onStop the Realm is closed, so it is reopened and the record re-read. While it is
     * still open, the record is re-read only if the page was never bound or reviews changed.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.realm != null && !realm.isClosed()) {
            if (!dataLoaded || reviewsChanged) {
                reloadCompany();
            }
        } else {
            realm = RealmManager.getCacheConfig();
            reloadCompany();
        }
        updatePanelHeight();

    }

    /**
     * Closes the Realm that onStart reopens, and stops location updates and the pending navigation
     * callback.
     */
    @Override
    public void onStop() {
        super.onStop();
        realm.close();
        locationTracker.stopUpdates();
        locationTracker.unsubscribe(navigationRunnable);
    }

    /**
     * Shows the distance block only when the company has a primary location, location services are
     * on, the view still exists and the tracker has a last fix. The company point is copied into a
     * Location with the fix's provider before the distance is formatted.
     */
    private Runnable navigationRunnable = new Runnable() {

        @Override
        public void run() {
            if (location != null) {
                if (locationTracker.isLocationEnabled()) {
                    if (rootView2 == null) {
                        return;
                    }
                    Location currentLocation = locationTracker.getLastLocation();
                    if (currentLocation == null) {
                        return;
                    }
                    View view = rootView2.findViewById(ResourceIds.app_navigation_block);
                    view.setVisibility(View.VISIBLE);
                    TextView distance = (TextView) view.findViewById(ResourceIds.navigation_distance);
                    Location poiLocation = new Location(currentLocation.getProvider());
                    poiLocation.setLatitude(location.getLatitude());
                    poiLocation.setLongitude(location.getLongitude());
                    distance.setText(LocationUtils.formatDistance(currentLocation, poiLocation));
                    distance.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Only the POI group "PoiGroupCompanySplatter" makes the page report that it is waiting for
     * data.
     */
    @Override
    protected boolean isWaitingForData() {
        return "PoiGroupCompanySplatter".equals(getPoiGroup());
    }

    /**
     * Shows the Twitter row only for a non-empty URL and opens it through a contact intent when
     * tapped.
     */
    protected void setupTwitter() {
        final String url = detailData.getTwitterUrl();
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final RelativeLayout twitter = (RelativeLayout) rootView2.findViewById(ResourceIds.details_twitter);
        twitter.setVisibility(View.VISIBLE);
        twitter.setOnClickListener(v -> {
            Intent intent = PersonDetailFragment.createContactIntent(0, url);
            IntentUtils.startIfResolvable(getActivity(), intent);
        });
        final TextView tv = (TextView) twitter.findViewById(ResourceIds.item_main_text);
        tv.setText(getString(StringIds.details_view_twitter_link));
        ((ImageView) twitter.findViewById(ResourceIds.item_action_btn)).setImageResource(R.drawable.comp_infopage_twitter);
    }

    /**
     * Returns null before the first bind. Otherwise uses the company identifier, or, when that is
     * empty and a routeHelper exists, a URL built from the name and record id.
     */
    protected String buildInfoPageLink() {
        if (detailData == null) {
            return null;
        }
        String identifier = detailData.getCompanyIdentifier();
        if (StringUtil.isEmpty(identifier) && this.routeHelper != null) {
            identifier = this.routeHelper.buildCompanyUrl(detailData.getName(), getRecordId());
        }
        return identifier;
    }

    /**
     * Adds a one-item website block, with its label, only when the homepage URL is not empty.
     */
    protected void setupWebsite() {
        String url = detailData.getHomepageUrl();
        String label = detailData.getHomepageLabel();
        if (StringUtils.isNotEmpty(url)) {
            Item urlItem = InfoItemFactory.webItem(url, label, this);
            inflateListBlock(ResourceIds.mainWebsite, ResourceIds.websiteList, Collections.singletonList(urlItem));
        }
    }

    @Override
    public void onReviewDateClicked() {
        userPanel.postReview();
    }

    /**
     * Picasso callback that shows the target view after a successful load and removes it from the
     * layout after a failed one.
     */
    private static class VisibilityCallback implements Callback {

        private final View view;

        @Override
        public void onError() {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            view.setVisibility(View.VISIBLE);
        }

        private VisibilityCallback(View view) {
            this.view = view;
        }
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.YP;
    }

    @Override
    protected String getBroadcastAction() {
        // Action string used by the base class for this fragment type.
        return "com.selvimex.core.android.detail.fragment.CompanyDetailFragment";
    }

    @Override
    protected boolean onNavigationStart() {
        return true;
    }

    @Override
    protected void closeDialog() {
    }

    @Override
    public void onDeepLinkClicked() {
    }

}
