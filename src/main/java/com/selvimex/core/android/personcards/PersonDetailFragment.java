/*
 * Detail screen for one person record, built on DetailFragmentBase. The static factories store the
 * record id, search word, db id, POI container id and location as arguments and swap the fragment
 * into a container on the back stack. On resume it registers a broadcast receiver and starts
 * PersonInfoSearchService for the record. A state-1 broadcast reloads the person from the bound
 * service, and populateViews spreads it over the name, title, address, phone, link, gift, ads and
 * self-service views. The receiver is removed on pause and the service unbound on stop.
 */
package com.selvimex.core.android.personcards;

import com.selvimex.core.android.util.log.CoreLog;

import com.selvimex.core.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.BoolResources;
import app.resources.ResourceIds;
import app.resources.StringIds;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contactsync.PersonContactMapper;
import com.selvimex.core.android.detail.DetailFragmentBase;
import com.selvimex.core.android.detail.layout.DetailViewHelper;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.infopage.url.InfoPageDates;
import com.selvimex.core.android.intents.IntentUtils;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.poi.PoiLabelHolder;
import com.selvimex.core.android.search.companydetail.PartnerAdsController;
import com.selvimex.core.android.search.service.NoSearchServiceResultException;
import com.selvimex.core.android.search.service.PersonInfoSearchService;
import com.selvimex.core.android.search.service.SearchErrors;
import com.selvimex.core.android.searchapi.generic.model.Address;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.DateEventNavigator;
import com.selvimex.core.android.util.SpannableTextBuilder;
import com.selvimex.core.android.util.StringUtil;
import com.selvimex.shared.object.service.ServiceBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * person stays null until the first reload from the search service; populateViews and the row
 * builders assume that reload has happened, while getInfoPageLink checks for null.
 */
public class PersonDetailFragment extends DetailFragmentBase {
    public PersonDetailFragment() {
        CoreLog.debug("CORE_PERSON_DETAIL_FRAGMENT", "PersonDetailFragment Constructor");
    }

    /**
     * The intent is built once, when the view is made; each click only tries to start it with the
     * activity current at click time.
     */
    private View createContactView(final String _str, int stringResourceId, int drawerResourceId, final int intentType) {
        final Intent intent = createContactIntent(intentType, _str);
        View inflate = DetailViewHelper.createCustomLinkViewWithText(getActivity(), _str, drawerResourceId, stringResourceId);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.startIfResolvable(PersonDetailFragment.this.getActivity(), intent);
            }
        });
        return inflate;
    }

    /**
     * Returns an empty list for a null input and skips null or empty strings, giving one view per
     * non-empty entry in list order.
     */
    private ArrayList<View> createContactViews(List<String> _list, int stringResourceId, int drawerResourceId, int intentType) {
        ArrayList<View> arrayList = new ArrayList<>();
        if (_list == null) {
            return arrayList;
        }
        for (String _str : _list) {
            if (StringUtils.isNotEmpty(_str)) {
                arrayList.add(createContactView(_str, stringResourceId, drawerResourceId, intentType));
            }
        }
        return arrayList;
    }

    /**
     * A SEND intent with the single address as a one-element EMAIL array extra, leaving the choice
     * of app to Android's intent resolution.
     */
    private static Intent createMailIntent(String _str) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("plain/text");
        intent.putExtra("android.intent.extra.EMAIL", new String[] {_str});
        return intent;
    }

    /**
     * VIEW intent on the skype: scheme with the id appended unchanged.
     */
    private static Intent createSkypeIntent(String _str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("skype:" + _str));
        return intent;
    }

    private static Intent createWebIntent(String _str) {
        if (!_str.startsWith("https://") && !_str.startsWith("http://")) {
            _str = "http://" + _str;
        }
        return new Intent("android.intent.action.VIEW", Uri.parse(_str));
    }

    /**
     * Maps the numeric type used by setupLinks to an intent: 0 web link, 1 e-mail, 2 Skype; any
     * other value yields null.
     */
    public static Intent createContactIntent(int contactType, String _str) {
        if (contactType == 0) {
            return createWebIntent(_str);
        } else {
            if (contactType == 1) {
                return createMailIntent(_str);
            } else if (contactType == 2) {
                return createSkypeIntent(_str);
            } else {
                return null;
            }
        }
    }

    private int getUserGeneratedColor() {
        return getResources().getColor(R.color.user_generated_data_person);
    }

    /**
     * Assigns the partnerAds field and registers it with the base class; onCreateView and
     * addPartnerAds both read the field.
     */
    private void initPartnerAds() {
        addController(partnerAds = new PartnerAdsController(getActivity()));
    }

    /**
     * Returns false only when area, zip, street name and street number are all empty; one filled
     * field is enough to show the address block.
     */
    private static boolean hasAddressData(Address address) {
        if (StringUtil.isEmpty(address.getArea()) && StringUtil.isEmpty(address.getZip()) &&
                StringUtil.isEmpty(address.getStreetName()) && StringUtil.isEmpty(address.getStreetNumber())) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Used both in the receiver's filter and in its action check; it is the search service's class
     * name, not the value of getBroadcastAction.
     */
    public static String getSearchAction() {
        return "com.selvimex.core.android.search.service.PersonInfoSearchService";
    }

    /**
     * Runs after each reload from the search service, so each step must tolerate being repeated
     * with fresh data. The user-data holder appears only when setupLinks produced at least one
     * link view, and refreshTask is queued last through runWhenReady.
     */
    private void populateViews() {
        setRetryVisible(false);
        setName();
        setPersonTitle();
        setupAddressLines();
        scheduleNavigationUpdate();
        setPhoneNumbers();
        populateAddresses();
        if (setupLinks()) {
            showUserDataHolder();
        }
        updateDistance();
        addPartnerAds();
        showGiftArea();
        loadStreetView();
        attachMapController(rootView);
        runWhenReady(refreshTask);
        try {
            // The claim URL is built from the person id; a MissingAPIPropertyException here only
            // skips the self-service rows, since everything above has already run.
            String url = getString(StringIds.claim_your_person_url, this.person.getId());
            // An empty resource turns the self-service rows off. A selfed person gets the info
            // row, whose click toggles the expandable panel, plus the edit pencil; anyone else
            // gets the claim row.
            if (!TextUtils.isEmpty(url)) {
                if (person.isSelfed()) {
                    detailRootView.findViewById(ResourceIds.self_service_container).setVisibility(View.GONE);
                    detailRootView.findViewById(ResourceIds.self_service_selfed_info).setVisibility(View.VISIBLE);
                    detailRootView.findViewById(ResourceIds.self_service_selfed_info).setOnClickListener(v -> ((ExpandableLayout) detailRootView.findViewById(ResourceIds.self_service_selfed_expandable)).toggle());
                    setEditPencil(detailRootView, url);
                } else {
                    setSelfServiceRow(detailRootView, url, R.drawable.claim_person, StringIds.profile_page_self_service);
                }
            }
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as newInstanceLaunchedFromPoi with launchedFromPoi false; id2 becomes the POI container
     * id.
     */
    public static PersonDetailFragment newInstance(BaseFragmentActivity baseFragmentActivity, int containerId, int id2, String companyId, String searchWord, long searchDbId, Location currentLocation) {
        return newInstanceLaunchedFromPoi(baseFragmentActivity, containerId, id2, companyId, searchWord, searchDbId, currentLocation, false);
    }

    private void setSeparatorColor(int resourceId) {
        getView().findViewById(resourceId).setBackgroundColor(getUserGeneratedColor());
    }

    private void setHeaderTextColor(int _int) {
        ((TextView) getView().findViewById(_int)).setTextColor(getUserGeneratedColor());
    }

    /**
     * nextAge is the stored age plus one, e.g. age 41 gives 42, and stays null when age is empty.
     * Because && short-circuits, bindDateRow is not called at all when the birthday flag is off,
     * so the row stays unbound.
     */
    private boolean setupBirthdayRow(View view) {
        String age = person.getAge();
        String nextAge = null;
        if (StringUtils.isNotEmpty(age)) {
            nextAge = String.valueOf(Integer.valueOf(age) + 1);
        }
        BirthdayCard card = new BirthdayCard(person.getBirthDay(), nextAge);
        return getResources().getBoolean(BoolResources.person_birthday_and_age_enabled) && bindDateRow(view, card);
    }

    /**
     * Shared by the birthday and name-day rows: card.name is the date string, and the row is shown
     * and wired only when both it and the first name are non-empty. The return value tells
     * showGiftArea whether anything was shown.
     */
    private boolean bindDateRow(final View view, final PersonCardBase card) {
        final String date = card.name;
        final String firstName = person.getFirstName();
        boolean hasRequiredData = false;
        if (StringUtils.isNotEmpty(date) && StringUtils.isNotEmpty(firstName)) {
            hasRequiredData = true;
        }
        if (hasRequiredData) {
            View rowView = view.findViewById(card.containerId);
            rowView.setVisibility(View.VISIBLE);
            ((TextView) rowView.findViewById(card.imageId)).setText(InfoPageDates.formatDateHeader(date));
            ((TextView) rowView.findViewById(card.descriptionId)).setText(card.createHeadline(firstName));
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date is parsed only on click, with the yyyy-MM-dd pattern, so the stored
                    // date must be in that form; the boolean tells the navigator whether this is a
                    // name day rather than a birthday.
                    DateEventNavigator.openEvent(PersonDetailFragment.this.getActivity(), PersonDetailFragment.this.person, card instanceof NameDayInfo, DateTime.parse(date,  DateTimeFormat.forPattern("yyyy-MM-dd")));
                }
            });
        }
        return hasRequiredData;
    }

    /**
     * updateDistanceTask runs once the tracker has a location, which may be later than this call.
     */
    private void scheduleNavigationUpdate() {
        this.locationTracker.runWhenAvailable(updateDistanceTask);
    }

    private void showGiftArea() {
        View giftView = this.rootView.findViewById(ResourceIds.person_gift_area);
        // The single | evaluates both calls, so both rows are bound even when the first one
        // already returned true; the area shows if either row did.
        if (setupNameDayRow(giftView) | setupBirthdayRow(giftView)) {
            giftView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Street and city are read in separate try blocks, so a missing street property does not stop
     * the city line from being set.
     */
    private void setupAddressLines() {
        try {
            setStreetText(this.person.getStreetName());
        } catch (MissingAPIPropertyException e) {
        }
        try {
            setCityText(this.person.getPostcodeAndArea());
        } catch (MissingAPIPropertyException e2) {
        }
    }

    private boolean setupNameDayRow(final View view) {
        // The person's name-day string becomes the card date, so this row appears only when that
        // string and the first name are both non-empty.
        return bindDateRow(view, new NameDayInfo(person.getNameDay()));
    }

    private void addPartnerAds() {
        // Ads are requested for the current person, record id and search word on every populate.
        partnerAds.loadAds(person, getRecordId(), getSearchWord());
    }

    private void populateAddresses() {
        try {
            Collection<Address> loadAddresses = person.getAddresses();
            // The emptiness check ensures the unconditional iterator.next() below has an element
            // to skip.
            if (!loadAddresses.isEmpty()) {
                Iterator<Address> iterator = loadAddresses.iterator();
                LinearLayout linearLayout = (LinearLayout) getView().findViewById(ResourceIds.detailMultipleAddressHolder);
                // Clearing the holder first keeps a repeated populate from stacking duplicate
                // address rows.
                linearLayout.removeAllViews();
                ArrayList<View> arrayList = new ArrayList<>();
                // Skip the first address
                iterator.next();
                while (iterator.hasNext()) {
                    Address next = iterator.next();
                    View inflate = this.inflater.inflate(R.layout.detail_view_other_address_layout, null);
                    // Addresses with no area, zip, street name or number are dropped, and their
                    // inflated view is never added.
                    if (hasAddressData(next)) {
                        String string = getActivity().getResources().getString(StringIds.details_multiple_address_block_row_heading);
                        ((TextView) inflate.findViewById(ResourceIds.addressName)).setText(Html.fromHtml(String.format(string, new Object[]{next.getArea()})));
                        String streetName = next.getStreetName();
                        String streetNumber = next.getStreetNumber();
                        String zip = next.getZip();
                        String area = next.getArea();
                        // Only one comma is added: after the street number when there is one,
                        // otherwise after the street name. With both set, e.g. name and number,
                        // the comma ends up after the number only.
                        if (!StringUtil.isEmpty(streetNumber)) {
                            streetNumber = streetNumber + ",";
                        } else if (!StringUtil.isEmpty(streetName)) {
                            streetName = streetName + ",";
                        }
                        StringUtil.joinNonEmpty(streetName, streetNumber);
                        ((TextView) inflate.findViewById(ResourceIds.addressLine1)).setText(StringUtil.joinNonEmpty(streetName, streetNumber));
                        ((TextView) inflate.findViewById(ResourceIds.addressLine2)).setText(StringUtil.joinNonEmpty(zip, area));
                        inflate.setVisibility(View.VISIBLE);
                        arrayList.add(inflate);
                    }
                    // The holder becomes visible as soon as there is a second address, even if
                    // that address is then dropped for lacking data.
                    linearLayout.setVisibility(View.VISIBLE);
                }
                Iterator<View> it = arrayList.iterator();
                while (it.hasNext()) {
                    View next2 = it.next();
                    next2.setClickable(true);
                    linearLayout.addView(next2);
                }
            }
        } catch (MissingAPIPropertyException e) {
        }
    }

    /**
     * The base class's current location is set from getLocation, the same value getCurrentLocation
     * returns.
     */
    private void updateDistance() {
        setCurrentLocation(getLocation());
    }

    /**
     * The company is added through buildTitle only when non-empty. If either getName or getCompany
     * throws, the title falls back to the unknown-name string, even when the name itself was read.
     */
    private void setName() {
        CharSequence nameTitle;
        try {
            String name = this.person.getName();
            nameTitle = name;
            String company = this.person.getCompany();
            if (!StringUtil.isEmpty(company)) {
                nameTitle = SpannableTextBuilder.buildTitle(name, false, "", true, company);
            }
        } catch (MissingAPIPropertyException e) {
            nameTitle = getString(StringIds.unknown_name);
        }
        setCompanyName(nameTitle);
    }

    private void setPhoneNumbers() {
        try {
            bindPhoneNumbers(this.person.getAllPhoneNumbers());
        } catch (MissingAPIPropertyException e) {
        }
    }

    /**
     * The stub is inflated only on the first call and the TextView is cached, because a ViewStub
     * can be inflated just once; later reloads only set new text. If the title property is
     * missing, the stub is left uninflated.
     */
    private void setPersonTitle() {
        try {
            String title = this.person.getPersonTitle();
            if (this.personTitleView == null) {
                this.personTitleView = (TextView)this.personTitleStub.inflate();
            }
            this.personTitleView.setText(title);
        } catch (MissingAPIPropertyException e) {
        }
    }

    /**
     * Called from onCreateView, so partnerAds must already exist; onCreate ensures this by calling
     * initPartnerAds first.
     */
    private void addPartnerAdsView(View view) {
        ViewGroup viewGroup = (ViewGroup) view.findViewById(ResourceIds.partner_ads_container);
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.addView(this.partnerAds.getView());
    }

    /**
     * Prefers the link from the person data; when that is empty and a routeHelper exists, one is
     * built from name and id. Returns null without a person, and on a missing property returns
     * whatever was read before the failure.
     */
    protected String getInfoPageLink() {
        String str = null;
        if (this.person == null) {
            return null;
        }
        try {
            str = this.person.getInfoPageLink();
            if (StringUtil.isEmpty(str) && this.routeHelper != null) {
                str = this.routeHelper.buildInfoPageLink(this.person.getName(), this.person.getId());
            }
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Queued by populateViews through runWhenReady; sets up sharing and the disclaimer click once
     * the data is in place.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            PersonDetailFragment.this.setupShareButton();
            PersonDetailFragment.this.setDisclaimerClick();
        }
    };
    /**
     * Created in onCreate and unbound in onStop; runWhenBound defers the reload until the
     * connection is up.
     */
    private ServiceBinder<PersonInfoSearchService> searchServiceConnection;
    /**
     * Does nothing unless the service reports a location search. With searchDbId <= 0 the primary
     * location is set and shown before populating. A missing result shows a short no-results toast
     * and leaves the views as they were.
     */
    protected void refreshPersonData() {
        PersonInfoSearchService personInfoSearchService = this.searchServiceConnection.getService();
        if (personInfoSearchService.isLocationSearch()) {
            try {
                this.person = personInfoSearchService.getModelWrapper();
                if (this.searchDbId <= 0) {
                    setLocationAndShow(this.person.getPrimaryLocation(), this.person.getId());
                }
                populateViews();
                setupSaveToContacts();
            } catch (NoSearchServiceResultException e) {
                Toast.makeText(getActivity(), getResources().getString(StringIds.no_search_results_error), Toast.LENGTH_SHORT).show();
            } catch (MissingAPIPropertyException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Search states from SearchErrors: 1 triggers a reload once the service is bound, 3 posts a
     * collapse event; other states and other actions are ignored.
     */
    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int searchState = SearchErrors.getSearchState(intent);
            if (StringUtil.isEqual(intent.getAction(), PersonDetailFragment.getSearchAction())) {
                if (searchState == 1) {
                    PersonDetailFragment.this.searchServiceConnection.runWhenBound(PersonDetailFragment.this.reloadTask);
                } else if (searchState == 3) {
                    PersonDetailFragment.this.postCollapseEvent();
                }
            }
        }
    };

    private Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            PersonDetailFragment.this.refreshPersonData();
        }
    };

    /**
     * Registered in onResume and removed in onPause, so the calls stay paired and broadcasts sent
     * while paused are not received.
     */
    public void registerSearchReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getSearchAction());
        getActivity().registerReceiver(this.searchReceiver, intentFilter);
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.WP;
    }

    @Override
    protected String getRouteName() {
        String _str;
        try {
            // The person's first address (index 0) names the route, with the unknown-name string
            // as fallback.
            _str = this.person.getPersonAddressString(0);
        } catch (MissingAPIPropertyException e) {
            _str = getResources().getString(StringIds.unknown_name);
        }
        return _str;
    }

    @Override
    protected Contact getContact() {
        Contact contact = new Contact();
        PersonContactMapper.populateContact(contact, this.person);
        // The info-page link, including the routeHelper fallback from getInfoPageLink, is set
        // after the mapper has filled the contact.
        contact.setInfoPageLink(getInfoPageLink());
        return contact;
    }

    @Override
    public View getContentView() {
        return getView();
    }

    @Override
    protected String getGeoArea() {
        return "";
    }

    /**
     * When the user-data block becomes visible, its three separators and the header and disclaimer
     * texts are tinted with the person user-data color.
     */
    @Override
    protected void onUserDataVisible() {
        setSeparatorColor(ResourceIds.user_generated_data_first_separator);
        setSeparatorColor(ResourceIds.user_generated_data_second_separator);
        setSeparatorColor(ResourceIds.user_generated_data_separator_footer);
        setHeaderTextColor(ResourceIds.personal_user_generated_data_header);
        setHeaderTextColor(ResourceIds.personal_user_generated_data_disclaimer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_fragment_layout;
    }

    /**
     * The POI label is the person's name, or the unknown-name string when the name is missing.
     */
    @Override
    protected PoiLabelHolder getPoiSource() {
        try {
            return new PoiLabelHolder(this.person.getName());
        } catch (MissingAPIPropertyException e) {
            return new PoiLabelHolder(getString(StringIds.unknown_name));
        }
    }

    @Override
    protected Location getCurrentLocation() {
        return getLocation();
    }

    /**
     * Link views are collected in a fixed order: e-mail addresses, Facebook, Twitter, Skype,
     * LinkedIn, with types 1, 0, 0, 2 and 0 for createContactIntent. Returns true when at least
     * one view was built, which makes populateViews show the user-data holder.
     */
    protected boolean setupLinks() {
        LinearLayout linksHolder = (LinearLayout) this.rootView.findViewById(ResourceIds.detailLinksHolder);
        ArrayList<View> linkViews = new ArrayList<>();
        List<String> emailAddresses = this.person.getEmailAddresses();
        if (!CollectionUtil.isEmpty(emailAddresses)) {
            linkViews.addAll(createContactViews(emailAddresses, StringIds.details_view_send_email, R.drawable.infopage_email_small, 1));
        }
        String facebookLink = this.person.getFacebookLink();
        if (StringUtils.isNotEmpty(facebookLink)) {
            linkViews.add(createContactView(facebookLink, StringIds.details_view_facebook_link, R.drawable.infopage_facebook, 0));
        }
        String twitterLink = this.person.getTwitterLink();
        if (StringUtils.isNotEmpty(twitterLink)) {
            linkViews.add(createContactView(twitterLink, StringIds.details_view_twitter_link, R.drawable.infopage_twitter, 0));
        }
        String skypeId = this.person.getSkypeId();
        if (StringUtils.isNotEmpty(skypeId)) {
            linkViews.add(createContactView(skypeId, StringIds.details_view_skype_link, R.drawable.infopage_skype, 2));
        }
        String linkedinLink = this.person.getLinkedInLink();
        if (StringUtils.isNotEmpty(linkedinLink)) {
            linkViews.add(createContactView(linkedinLink, StringIds.details_view_linkedin_link, R.drawable.infopage_linkedin, 0));
        }
        DetailViewHelper.addViews(linksHolder, linkViews);
        return !linkViews.isEmpty();
    }

    public void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(this.searchReceiver);
    }

    @Override
    public void onLoginChanged() {
    }

    @Override
    public void onStatusChanged() {
    }

    @Override
    protected boolean onNavigationStart() {
        return true;
    }

    @Override
    protected void closeDialog() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initPartnerAds runs before super.onCreate so that partnerAds is set and registered
        // before onCreateView adds its view.
        initPartnerAds();
        super.onCreate(bundle);
        this.searchServiceConnection = new ServiceBinder<>(getActivity(), new Intent(getActivity(), PersonInfoSearchService.class));
    }

    /**
     * Shows the navigation block and formatted distance only when both the tracker's last location
     * and the person's location are known; otherwise the views are left unchanged.
     */
    private Runnable updateDistanceTask = new Runnable() {
        @Override
        public void run() {
            Location currentLocation = PersonDetailFragment.this.locationTracker.getLastLocation();
            Location location = PersonDetailFragment.this.getLocation();
            if (location != null && currentLocation != null) {
                PersonDetailFragment.this.getView().findViewById(ResourceIds.app_navigation_block).setVisibility(View.VISIBLE);
                TextView textView = (TextView) PersonDetailFragment.this.getView().findViewById(ResourceIds.navigation_distance);
                textView.setText(LocationUtils.formatDistance(currentLocation, location));
                textView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Cached result of inflating personTitleStub; null until setPersonTitle first succeeds.
     */
    private TextView personTitleView;
    private ViewStub personTitleStub;
    private PartnerAdsController partnerAds;
    private PersonGUIWrapper person;
    /**
     * Root returned by the base onCreateView; the self-service rows are looked up in it.
     */
    private View detailRootView;

    /**
     * Returns null, without any transaction, when activity is null. Otherwise the result fragment
     * is removed in the same transaction, and the new fragment replaces the container under the
     * SLIDING_FRAGMENT tag, which also names the back-stack entry.
     */
    public static PersonDetailFragment newInstanceLaunchedFromPoi(BaseFragmentActivity activity, int containerId, int poiContainerId, String recordId, String searchWord, long searchDbId, Location location, boolean launchedFromPoi) {
        if (activity == null) {
            return null;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        PersonDetailFragment _personDetailFragment = new PersonDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.selvimex.core.android.detail.fragment.company_detail_record_id", recordId);
        arguments.putLong("com.selvimex.core.android.detail.fragment.company_detail_search_db_id", searchDbId);
        arguments.putString("com.selvimex.core.android.detail.fragment.company_detail_search_word", searchWord);
        arguments.putInt("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POIDetailFragmentContainerIdKey", poiContainerId);
        arguments.putParcelable("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION", location);
        arguments.putBoolean("com.selvimex.core.android.detail.fragment.DetailFragmentBase.LAUNCHED_FROM_POI_FRAGMENT", launchedFromPoi);
        _personDetailFragment.setArguments(arguments);
        FragmentTransactions.removeResultFragment(beginTransaction, supportFragmentManager);
        beginTransaction.replace(containerId, _personDetailFragment, "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT");
        activity.commitWithBackStack(beginTransaction, "com.selvimex.core.android.detail.fragment.PersonDetailFragment.SLIDING_FRAGMENT");
        return _personDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; the title stub is only looked up here and inflated
        // later by setPersonTitle.
        detailRootView = super.onCreateView(inflater, container, savedInstanceState);
        personTitleStub = (ViewStub) detailRootView.findViewById(ResourceIds.person_title);
        addPartnerAdsView(this.detailRootView);
        return this.detailRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSearchReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered before the search starts, so the broadcast for this search
        // can be received.
        registerSearchReceiver();
        PersonInfoSearchService.startPersonInfoSearch(getRecordId(), getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        updatePanelHeight();
    }

    /**
     * Distinct from getSearchAction: this is the action handed to the base class, while this
     * fragment's receiver listens only for the search service action.
     */
    @Override
    protected String getBroadcastAction() {
        return "com.selvimex.core.android.detail.fragment.PersonDetailFragment";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds the search service connection created in onCreate.
        this.searchServiceConnection.unbind();
    }

    @Override
    protected String getPoiGroup() {
        return "PoiGroupPerson";
    }

    @Override
    protected boolean isWaitingForData() {
        return false;
    }

    @Override
    protected boolean isCompanyDetail() {
        return false;
    }

}
