/*
 * Shows one place as a detail card over the map and offers company and people searches at that
 * address. The place arrives as a ControllerBinder event on the application event bus while the
 * fragment is started. The first result is stored and bound to the card through PoiViewController,
 * whose PoiLocationAdapter is built in onCreateView. A bind requested before that adapter exists
 * is held in pendingRefresh and replayed once it is ready. Resuming, closing and tearing down the
 * view each post events on the same bus.
 */
package com.selvimex.core.android.poidetail;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.ActiveHolder;
import com.selvimex.core.android.events.ControllerBinder;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.events.RequestHolder;
import com.selvimex.core.android.events.SearchQuery;
import com.selvimex.core.android.events.Tracker;
import com.selvimex.core.android.poi.SearchTarget;
import com.selvimex.core.android.poi.model.PoiBase;
import com.selvimex.core.android.controller.StationSearchController;
import com.selvimex.core.android.generic.Callback;
import com.selvimex.core.android.fragment.FragmentTransactions;
import com.selvimex.core.android.infopage.InfoPageItem;
import com.selvimex.core.android.infopage.TextHolder;
import com.selvimex.core.android.location.LocationServiceHelper;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.streetview.StreetViewLookupController;
import com.selvimex.core.android.poi.adapter.PoiAdapterConfig;
import com.selvimex.core.android.poidetail.token.PoiToken;
import com.selvimex.core.android.search.model.SearchEmptyMarker;
import com.selvimex.core.android.search.results.SearchSortTypes.SortType;
import com.selvimex.core.android.search.results.SearchViewState;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import app.resources.ResourceIds;

@SuppressWarnings("UnusedDeclaration")
public class PoiAddressFragment extends StationSearchController implements PoiDetailBinder.PoiDetailListener
{
    /**
     * The tag is the class's toString text plus a suffix, and both argument keys extend it, so the
     * keys are specific to this fragment.
     */
    private static final String FRAGMENT_TAG = String.valueOf(PoiAddressFragment.class) + "POI_FRAGMENT";
    private static final String ARG_COMPANY_SEARCH = FRAGMENT_TAG + "COMPANY_SEARCH_AVAILABLE_ARGUMENT";
    private static final String ARG_PEOPLE_SEARCH = FRAGMENT_TAG + "PEOPLE_SEARCH_AVAILABLE_ARGUMENT";
    private boolean companySearchAvailable;
    private boolean peopleSearchAvailable;
    /**
     * Set only by PlaceEventSubscriber and null until the first non-empty result arrives;
     * getSearchQuery and getSearchLocation read it directly.
     */
    private PoiBase place;
    private StreetViewLookupController streetView;
    /**
     * Starts without a binder; setupAdapter replaces it, and createCardView or bindCardView on
     * this first instance would have no binder to call.
     */
    private PoiViewController poiViewController = new PoiViewController();
    private boolean adapterReady;
    /**
     * Set when refreshView runs before setupAdapter, so the bind is replayed at the end of
     * setupAdapter instead of being dropped.
     */
    private boolean pendingRefresh;
    private View rootView;
    /**
     * Search words from the last result; the address buttons read it at tap time, and onResume
     * posts it in a PoiToken.
     */
    private String wordsSearched;
    private LocationServiceHelper locationHelper;
    private Node busSubscriber = new PlaceEventSubscriber();

    private void postRefreshEvents()
    {
        // The group string matches PoiLocationAdapter.getGroupName and the group passed in
        // buildPoiInfo.
        CoreApplication.getEventBus().post(new TextHolder("PoiGroupLocation"));
        CoreApplication.getEventBus().post(new Tracker());
    }

    private SearchTarget buildPoiInfo()
    {

        // Stays null when no place has arrived or when id, location or scale is missing, and then
        // notifyPlaceSelected posts nothing. The cast below requires the stored PoiBase to also be
        // a Place.
        SearchTarget poiInfo = null;

        if (place != null)
        {
            try
            {
                poiInfo = new SearchTarget(place.getId(), place.getLocation(), "PoiGroupLocation", ((Place) place).getScale());
            }
            catch (MissingAPIPropertyException e)
            {
                e.printStackTrace();
            }
        }

        return poiInfo;
    }

    private void setupAdapter()
    {
        PoiDetailBinder adapter;
        adapter = new PoiLocationAdapter();
        // locationHelper and streetView are created in onCreate, so this must run after it; the
        // host activity must be a BaseFragmentActivity.
        adapter.configure(new PoiAdapterConfig(locationHelper, this, streetView, (BaseFragmentActivity) getActivity(), MapActivity.resultDataContainer, MapActivity.resultFragmentContainer));
        poiViewController = new PoiViewController(adapter);
        adapterReady = true;

        if (pendingRefresh)
        {
            refreshView();
        }
    }

    public static PoiAddressFragment newInstance(BaseFragmentActivity activity, int targetContainer, boolean companySearchAvailable, boolean peopleSearchAvailable)
    {
        FragmentManager fragManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragManager.beginTransaction();
        PoiAddressFragment detailFragment = new PoiAddressFragment();

        // The data fragment is removed in the same transaction that swaps in this fragment, and
        // the transaction is committed with a back-stack entry under FRAGMENT_TAG.
        FragmentTransactions.removeDataFragment(transaction, fragManager);
        transaction.replace(targetContainer, detailFragment, FRAGMENT_TAG);
        activity.commitWithBackStack(transaction, FRAGMENT_TAG);
        // onCreate reads the two flags back from these arguments.
        putArguments(companySearchAvailable, peopleSearchAvailable, detailFragment);
        return detailFragment;
    }

    private static void putArguments(boolean companySearchAvailable, boolean peopleSearchAvailable, PoiAddressFragment addressDetailFragment)
    {
        Bundle args = new Bundle();
        args.putBoolean(ARG_COMPANY_SEARCH, companySearchAvailable);
        args.putBoolean(ARG_PEOPLE_SEARCH, peopleSearchAvailable);
        addressDetailFragment.setArguments(args);
    }

    private void setupAddressButtons()
    {
        // The title is shown when either search is available, while each button is shown only for
        // its own flag and otherwise keeps its layout visibility.
        TextView title = (TextView) rootView.findViewById(ResourceIds.poi_on_this_address_title);
        TextView businessSearchButton = (TextView) rootView.findViewById(ResourceIds.address_companies_button);
        TextView peopleSearchButton = (TextView) rootView.findViewById(ResourceIds.address_people_button);

        if (companySearchAvailable)
        {
            title.setVisibility(View.VISIBLE);
            businessSearchButton.setVisibility(View.VISIBLE);
            // The listener reads wordsSearched when tapped, so it posts the words of the latest
            // result rather than those known when the buttons were set up.
            businessSearchButton.setOnClickListener(vv -> {
                SearchViewState target = new SearchViewState(SortType.DEFAULT, DisplayType.YP);
                CoreApplication.getEventBus().post(new SearchQuery(wordsSearched, target));
            });
        }

        if (peopleSearchAvailable)
        {
            title.setVisibility(View.VISIBLE);
            peopleSearchButton.setVisibility(View.VISIBLE);
            peopleSearchButton.setOnClickListener(vv -> {
                // Same as the company button except for the DisplayType.
                SearchViewState target = new SearchViewState(SortType.DEFAULT, DisplayType.WP);
                CoreApplication.getEventBus().post(new SearchQuery(wordsSearched, target));
            });
        }
    }

    private void notifyPlaceSelected()
    {
        SearchTarget poiInfo = buildPoiInfo();
        if (poiInfo != null)
        {
            // The events and the map selection are posted only when a SearchTarget could be built;
            // the host must be a MapActivity.
            CoreApplication.getEventBus().post(new RequestHolder(poiInfo));
            CoreApplication.getEventBus().post(new InfoPageItem(poiInfo));
            ((MapActivity) getActivity()).getMapStateHolder().setSelectedPlace((Place) place);
        }
    }

    private void refreshView()
    {
        // Binding needs the binder from setupAdapter, so until then the request is only
        // remembered; pendingRefresh is cleared after a bind.
        if (adapterReady)
        {
            poiViewController.bindCardView(place, rootView);
            pendingRefresh = false;
        }
        else
        {
            pendingRefresh = true;
        }
    }

    public void notifyDetailResumed(PoiBase l)
    {
        Location location;
        try
        {
            // A null place and a missing location both give a null location in the posted event.
            location = l == null ? null : l.getLocation();
        }
        catch (MissingAPIPropertyException e)
        {
            location = null;
        }
        postControllerEvent("com.selvimex.core.android.controller.DetailFragmentResumed", 0L, false, location);
    }

    @Override
    public void onViewClick(View card)
    {
    }

    @Override
    public void onDirectionsRequested(PoiBase location)
    {
    }

    @Override
    public void onPoiClicked(PoiBase poi)
    {
    }

    @Override
    public void onActionRequested(Callback clickedCallback)
    {
        // Callbacks from the binder are handed to the dispatcher to run once it is ready.
        dispatcher.runWhenReady(clickedCallback);
    }

    @Override
    public void closeController(final Callback nextCommand)
    {
        // The whole close sequence runs through the dispatcher: the superclass close, then a
        // SearchEmptyMarker and the refresh events, then nextCommand if one was given.
        Callback command = () -> {
            PoiAddressFragment.super.closeController(nextCommand);
            CoreApplication.getEventBus().post(new SearchEmptyMarker());
            postRefreshEvents();
            if (nextCommand != null)
            {
                nextCommand.onDone();
            }
        };
        dispatcher.runWhenReady(command);
    }

    @Override
    public void onCreate(Bundle savedState)
    {
        // streetView is created and added before super.onCreate and before setupAdapter, which
        // passes it into the adapter config.
        streetView = new StreetViewLookupController(getActivity());
        addController(streetView);

        // Arguments must be present, as newInstance sets them; a missing key reads as false and
        // leaves that search hidden.
        Bundle args = getArguments();
        companySearchAvailable = args.getBoolean(ARG_COMPANY_SEARCH);
        peopleSearchAvailable = args.getBoolean(ARG_PEOPLE_SEARCH);

        super.onCreate(savedState);
        locationHelper = new LocationServiceHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save)
    {
        // The order matters: the binder must exist before createCardView, and rootView must exist
        // before the buttons are looked up in it.
        registerControllers();
        setupAdapter();
        rootView = poiViewController.createCardView();
        dispatcher.setOverlayView(rootView);
        setupAddressButtons();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The events go out before the controllers are unregistered and before the superclass
        // tears down the view.
        postRefreshEvents();
        unregisterControllers();
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        locationHelper.stopUpdates();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Before any result, PoiToken carries null words, the resumed event a null location, and
        // no selection is posted.
        CoreApplication.getEventBus().post(new PoiToken(wordsSearched));
        notifyDetailResumed(place);
        notifyPlaceSelected();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Results are received only between onStart and onStop, where the subscriber is
        // unregistered again.
        CoreApplication.getEventBus().registerSticky(busSubscriber);
        CoreApplication.getEventBus().post(new ActiveHolder(true));
    }

    @Override
    public void onStop()
    {
        CoreApplication.getEventBus().unregister(busSubscriber);
        super.onStop();
    }

    @Override
    protected DisplayType getDisplayType()
    {
        return DisplayType.GEO;
    }

    @Override
    protected String getSearchQuery() throws MissingAPIPropertyException
    {
        // Reads place without a null check, so it relies on a result having arrived.
        return place.getName();
    }

    @Override
    protected Location getSearchLocation() throws MissingAPIPropertyException
    {
        // Same reliance on place as getSearchQuery.
        return place.getLocation();
    }

    /**
     * Handles ControllerBinder events on the main thread while registered between onStart and
     * onStop.
     */
    private class PlaceEventSubscriber extends Node
    {
        public void onEventMainThread(ControllerBinder controllerBinder)
        {
            // Only the first result is shown; an empty result list is ignored.
            if (controllerBinder.controller.getResults().isEmpty())
            {
                return;
            }
            // Results must be PoiBase instances; the place and its search words are replaced
            // together before the card is rebound.
            place = (PoiBase) controllerBinder.controller.getResults().get(0);
            wordsSearched = controllerBinder.controller.searchWords;
            refreshView();
        }
    }
}
