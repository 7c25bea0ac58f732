/*
 * Fetches map splatter markers from a search service, decides which ones should be visible, posts
 * them on the event bus and stores them in the local database. Before each request,
 * runSplatterRequest records the current and previous POI lists and the current POI locations;
 * successAction reads that shared state once the response arrives. A splatter is hidden when it
 * matches a newly loaded POI id, when it is the selected splatter, or when it sits within a small
 * distance of a current POI. hideSelectedSplatter and showUnselectedSplatter toggle a single
 * stored splatter through hiddenSplatterId, which later responses also respect.
 */
package com.selvimex.core.android.searchapi.getapi.splatter;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location.LocationComparator;
import com.selvimex.core.android.events.SplatterListHolder;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.getapi.model.splatter.Feature;
import com.selvimex.core.android.searchapi.getapi.model.splatter.SplatterServiceResponse;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.util.StringUtil;

import app.resources.StringIds;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import retrofit.RestAdapter;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class SplatterHelper {
    private static final String TAG = SplatterHelper.class.getSimpleName();
    /**
     * Passed as the pageSize query parameter, so the service is asked for up to this many features
     * per request.
     */
    private static final String SPLATTER_PAGE_SIZE = "500";
    /**
     * Tolerance in degrees on both latitude and longitude for treating a splatter as lying on top
     * of a current POI.
     */
    private static final double SPLATTER_REMOVE_ACCURACY = 0.0001;
    public static final double SPLATTER_SEARCH_BBOX_EXTEND = 1.75;
    public final static String SPLATTER_REQUEST_BASE_PROFILE = "yp_sp";

    private Context mContext;
    /**
     * Both maps are keyed by company id; they are replaced on each runSplatterRequest and read
     * when the asynchronous response arrives.
     */
    private HashMap<String, Company> mPreviousPoisMap = new HashMap<>();
    private HashMap<String, Company> mCurrentPoisMap = new HashMap<>();
    private TreeSet<Location> mRestrictedLocations = new TreeSet<>();
    private CoreSearchDatabaseHelper mCoreSearchDatabaseHelper;
    private SplatterServiceResponsePersistor mSplatterServiceResponsePersistor;
    private boolean splatterDisplayEnabled = false;
    private String hiddenSplatterId;

    /**
     * Runs after every splatter has been handed to the persistor; it does nothing here.
     */
    private Action0 persistCompleteAction = () -> {};
    private Action1<SplatterServiceResponse> successAction = (SplatterServiceResponse splatterServiceResponse) -> {
        List<Feature> features = splatterServiceResponse.getSearch().getYp().getFeatures();
        HashSet<CompanySplatter> dataSet = new HashSet<>();
        HashSet<String> visiblePoisHashSet = new HashSet<>();
        // Ids present now but not in the previous load count as POIs that are already drawn, so a
        // splatter with the same id is suppressed. For example, current {A,B} and previous {B}
        // give {A}.
        Iterator iterator = mCurrentPoisMap.keySet().iterator();
        while(iterator.hasNext()) {
            String poiId = (String) iterator.next();
            if(!mPreviousPoisMap.containsKey(poiId)) {
                visiblePoisHashSet.add(poiId);
            }
        }
        // The hidden splatter is not displayed either
        if (hiddenSplatterId != null) {
            visiblePoisHashSet.add(hiddenSplatterId);
        }
        for (Feature feature:features) {
            // If the feature has no valid coordinate pair, latitude and longitude stay NaN and are
            // stored that way.
            Location splatterLocation = new Location("");
            double latitude = Double.NaN;
            double longitude = Double.NaN;
            if(feature.getCoordinates().size() == 2) {
                // Coordinates arrive in longitude, latitude order, which is why index 1 is
                // latitude.
                latitude = feature.getCoordinates().get(1);
                longitude = feature.getCoordinates().get(0);
                splatterLocation.setLatitude(latitude);
                splatterLocation.setLongitude(longitude);
            } else {
                CoreLog.error(TAG, "Splatter displaying - no location for company : " + feature.getCompanyName());
            }
            // -1 marks a feature that has no level.
            int companyLevel = feature.getLevel() != null ? feature.getLevel() : -1;
            boolean shouldSplatterBeDisplayed = shouldSplatterBeDisplayed(longitude, latitude, feature.getId(), visiblePoisHashSet);
            dataSet.add(new CompanySplatter(feature.getId(),latitude, longitude, feature.getCompanyName(), companyLevel, shouldSplatterBeDisplayed));
        }
        // Because the splatters were collected in a HashSet, entries equal under
        // CompanySplatter.equals are merged, and the order of the list is unspecified.
        List<CompanySplatter> splatterPoiList = new ArrayList(dataSet);

        if (splatterDisplayEnabled){
            CoreApplication.getEventBus().post(new SplatterListHolder(splatterPoiList));
        }

        // Results are persisted even when display is disabled, so displaySplattersFromDB can show
        // them later.
        mSplatterServiceResponsePersistor.persist(splatterPoiList, persistCompleteAction);
    };
    /**
     * Request failures are only logged; nothing is posted or stored.
     */
    private Action1<Throwable> errorAction = (Throwable throwable) -> CoreLog.info(TAG, "Retrofit error : " + throwable.getMessage());


    public SplatterHelper(Context context) {
        this.mContext = context;
        mCoreSearchDatabaseHelper = CoreSearchDatabaseHelper.getHelper(mContext);
        mSplatterServiceResponsePersistor = new SplatterServiceResponsePersistor(mCoreSearchDatabaseHelper);
    }

    /**
     * Keeps only results that are Company instances, keyed by id; a later duplicate id overwrites
     * an earlier one. A null list gives an empty map.
     */
    private HashMap<String, Company> createPoiCompaniesMap(List<? extends SearchResult> companyLists) throws MissingAPIPropertyException {
        HashMap<String, Company> poiHashMap = new HashMap<>();
        if(companyLists != null) {
            for(SearchResult searchResult : companyLists) {
                if(searchResult instanceof Company) {
                    Company company = (Company) searchResult;
                    poiHashMap.put(company.getId(), company);
                }
            }
        }
        return poiHashMap;
    }

    private TreeSet<Location> createRestrictedLocationsSet(HashMap<String, Company> currentPoisHashMap) {
        // The set is ordered by LocationComparator so that shouldSplatterBeDisplayed can take a
        // range of it.
        TreeSet<Location> restrictedLocationSet = new TreeSet<>(new LocationComparator());
        Iterator iterator = currentPoisHashMap.values().iterator();
        while(iterator.hasNext()) {
            Company company = (Company) iterator.next();
            Location location = new Location("");
            location.setLatitude(company.getLatitude());
            location.setLongitude(company.getLongitude());
            restrictedLocationSet.add(location);
        }
        return restrictedLocationSet;
    }

    /**
     * Example: a splatter at latitude 47.5 queries the range between latitude 47.4999 and 47.5001
     * (longitude 0), and is then hidden if a location in that range has a longitude within 0.0001
     * of its own.
     */
    private boolean shouldSplatterBeDisplayed(double currentCompanyLongitude, double currentCompanyLatitude, String currentCompanyId, HashSet<String> visiblePoisHashSet) {
        if(visiblePoisHashSet.contains(currentCompanyId)) {
            return false;
        } else {
            Location startRestLocation = new Location("");
            Location endRestLocation = new Location("");
            startRestLocation.setLatitude(currentCompanyLatitude - SPLATTER_REMOVE_ACCURACY);
            startRestLocation.setLongitude(0);
            endRestLocation.setLatitude(currentCompanyLatitude + SPLATTER_REMOVE_ACCURACY);
            endRestLocation.setLongitude(0);
            // Which locations fall between these bounds depends on LocationComparator's ordering;
            // the loop below then checks longitude.
            SortedSet<Location> restrictedLocations = mRestrictedLocations.subSet(startRestLocation, endRestLocation);
            if(restrictedLocations == null || restrictedLocations.isEmpty()) {
                return true;
            } else {
                for(Location location : restrictedLocations) {
                    if(location.getLongitude() > currentCompanyLongitude - SPLATTER_REMOVE_ACCURACY && location.getLongitude() < currentCompanyLongitude + SPLATTER_REMOVE_ACCURACY) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * The entry is added only to mCurrentPoisMap, so it affects the id check in the next response
     * but not mRestrictedLocations, which is rebuilt only in runSplatterRequest.
     */
    public void addDisplayedPoi(String currentPoisId) {
        Company company;
        try {
            company = mCoreSearchDatabaseHelper.getCompanyDao().queryForId(currentPoisId);
            mCurrentPoisMap.put(currentPoisId, company);
        } catch (SQLException e) {
            CoreLog.info(TAG, "Added POI has no id field : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Visibility is decided only by matching ids against the given list, with no location check,
     * and the stored splatters are not updated.
     */
    public void displaySplattersFromDB(List<? extends SearchResult> currentLoadedPois) {
        try {
            HashMap<String, Company> poiHashMap = createPoiCompaniesMap(currentLoadedPois);
            displaySplattersFromDB(poiHashMap);
        } catch (MissingAPIPropertyException e) {
            CoreLog.info(TAG, "Added POI has no id field : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Marks one stored splatter invisible and remembers its id, so successAction keeps it hidden
     * in later responses. The single-item list is posted even when display is disabled. An unknown
     * id changes nothing.
     */
    public void hideSelectedSplatter(String currentSelectedPoiId) {
        try {
            if(mCoreSearchDatabaseHelper.getCompanySplatterDao().idExists(currentSelectedPoiId)) {
                List<CompanySplatter> companySplatterSet = new ArrayList<>();
                CompanySplatter companySplatter = mCoreSearchDatabaseHelper.getCompanySplatterDao().queryForId(currentSelectedPoiId);
                companySplatter.setVisible(false);
                mCoreSearchDatabaseHelper.getCompanySplatterDao().createOrUpdate(companySplatter);
                companySplatterSet.add(companySplatter);
                hiddenSplatterId = currentSelectedPoiId;
                CoreApplication.getEventBus().post(new SplatterListHolder(companySplatterSet));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The maps and the restricted set must be replaced before subscribing, because successAction
     * reads them. An empty search string returns without enabling display or sending a request.
     */
    public void runSplatterRequest(String currentContext, String index, String currentSearchString , String bBox, List<? extends SearchResult> previousLoadedPois, List<? extends SearchResult> currentLoadedPois) {
        if (StringUtil.isEmpty(currentSearchString)) {
            return;
        }
        splatterDisplayEnabled = true;
        String url = ResourceHelper.getString2(StringIds.splatter_url);
        // A new adapter is built for every request, using the endpoint from the string resource
        // and the app's shared HTTP client.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).setClient(CoreApplication.getComponent().getHttpClient()).setLogLevel(RestAdapter.LogLevel.HEADERS).build();
        SplatterService service = adapter.create(SplatterService.class);
        try {
            mCurrentPoisMap = createPoiCompaniesMap(currentLoadedPois);
            mPreviousPoisMap = createPoiCompaniesMap(previousLoadedPois);
            mRestrictedLocations = createRestrictedLocationsSet(mCurrentPoisMap);
        } catch (MissingAPIPropertyException e) {
            CoreLog.error(TAG, "createPoiCompaniesMap failed : " + e.getMessage());
            e.printStackTrace();
        }
        Observable<SplatterServiceResponse> splatterServiceResponseObservable = service.getSplatterData(currentContext, index, currentSearchString, bBox, SPLATTER_PAGE_SIZE);
        splatterServiceResponseObservable.subscribe(successAction, errorAction);
    }

    public void setSplatterDisplayEnabled(boolean splatterDisplayEnabled) {
        this.splatterDisplayEnabled = splatterDisplayEnabled;
    }

    /**
     * hiddenSplatterId is cleared in the finally block, so after this call later responses no
     * longer hide it, even if the database step failed or the id was not stored.
     */
    public void showUnselectedSplatter() {
        try
        {
            if(hiddenSplatterId != null && mCoreSearchDatabaseHelper.getCompanySplatterDao().idExists(hiddenSplatterId)) {
                List<CompanySplatter> companySplatterSet = new ArrayList<>();
                CompanySplatter companySplatter = mCoreSearchDatabaseHelper.getCompanySplatterDao().queryForId(hiddenSplatterId);
                companySplatter.setVisible(true);
                mCoreSearchDatabaseHelper.getCompanySplatterDao().createOrUpdate(companySplatter);
                companySplatterSet.add(companySplatter);
                CoreApplication.getEventBus().post(new SplatterListHolder(companySplatterSet));
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            hiddenSplatterId = null;
        }
    }

    /**
     * Splatters whose id matches a current POI are hidden and all others are shown; these flags
     * are set only on the loaded objects and are not written back.
     */
    private void displaySplattersFromDB(HashMap<String , Company> currentPoisMap) {
        try {
            List<CompanySplatter> companySplatterList = mCoreSearchDatabaseHelper.getCompanySplatterDao().queryForAll();

            for (CompanySplatter splatter : companySplatterList) {
                if (currentPoisMap.get(splatter.getSelvimexId()) != null) {
                    splatter.setVisible(false);
                } else splatter.setVisible(true);
            }

            if(splatterDisplayEnabled){
                CoreApplication.getEventBus().post(new SplatterListHolder(companySplatterList));
            }
        }
        catch (SQLException e) {
            CoreLog.info(TAG, "Exception in displaySplattersFromDB : " + e.getMessage());
            e.printStackTrace();
        }

    }

}
