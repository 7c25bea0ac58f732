/*
 * Lets the user pick a via point for a route: the typed text is searched through the base class
 * scheduling and non-empty results are shown in a list. Choosing a row hands the item to the
 * target RouteSearchFragment and pops this screen off the back stack. The main search button
 * broadcast is also caught at priority 1, submits the search and is aborted. The receiver is
 * registered in onResume and unregistered in onPause, and searchService is injected in
 * onViewCreated through the activity's map component.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import app.resources.ResourceIds;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;


import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.geocode2.AddressItem;
import com.selvimex.core.android.geocode2.RevGeocodeMapper;
import com.selvimex.core.android.geocode2.ReverseGeocodeTask;
import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.util.CollectionUtil;
import com.selvimex.core.android.util.StringUtil;

import java.util.List;

import rx.Subscriber;

public class ViaRouteFragment extends BaseRouteSearchFragment {

    protected ReverseGeocodeTask searchService;
    private EditText searchInput;
    private ViewGroup resultContainer;


    /**
     * Replaces the result container and commits under the back stack name that onListItemClick
     * later pops inclusively; the target fragment must be a RouteSearchFragment for the cast on
     * item click.
     */
    public static ViaRouteFragment newInstance(final BaseFragmentActivity activity, Fragment targetFragment) {
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ViaRouteFragment fragment = new ViaRouteFragment();
        ft.replace(ResourceIds.result_fragment_container, fragment, "com.selvimex.core.android.routesearch.ViaRouteFragment");

        activity.commitWithBackStack(ft, "VIA_ROUTE_SEARCH_FRAGMENT");
        fragment.setTargetFragment(targetFragment, 0);

        return fragment;
    }

    private void showSoftInput(final View v) {
        final InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(v, 0);
    }

    private void attachFocusListener() {
        // Gaining focus shows the keyboard; losing focus does nothing here, as hiding goes through
        // hideKeyboard.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showSoftInput(searchInput);
                }
            }
        });
    }

    @Override
    protected void performSearch() {
        String query = searchInput.getText().toString();

        if (!StringUtil.isEmpty(query)) {
            searchService.search(query, new RevGeocodeMapper(), new Subscriber<List<AddressItem>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<AddressItem> addressItems) {
                    if (CollectionUtil.isNotEmpty(addressItems)) {
                        // Replaces the adapter with the new results, then slides the list with
                        // type 0.
                        setListAdapter(new TextItemAdapter(getActivity(), R.layout.route_suggestion_list_item, addressItems));
                        ViaRouteFragment.this.slideOut(getListView());
                    }
                }
            });
        }
    }

    @Override
    protected ViewGroup getAnimationContainer() {
        return this.resultContainer;
    }

    @Override
    protected void hideKeyboard() {
        hideSoftInput(searchInput.getWindowToken());
    }

    /**
     * abortBroadcast stops receivers of lower priority from getting the same ordered broadcast
     * once this one has submitted the search.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON")) {
                submitSearch();
                abortBroadcast();
            }
        }
    };

    public void registerSearchReceiver() {
        final IntentFilter iFilter = new IntentFilter("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON");
        // Priority 1 ranks this receiver ahead of receivers left at the default priority 0 for
        // ordered broadcasts.
        iFilter.setPriority(1);
        getActivity().registerReceiver(resultReceiver, iFilter);
    }

    public void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(resultReceiver);
    }


    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // searchInput is set in onCreateView, which runs before this callback, so it is not null
        // here.
        searchInput.setOnEditorActionListener(this.editorActionListener);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitAnimation(R.anim.fade_out);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View v = inflater.inflate(R.layout.via_route_fragment_layout, null);

        this.searchInput = (EditText) v.findViewById(ResourceIds.route_search_via_edit_text);
        this.resultContainer = (ViewGroup) v.findViewById(ResourceIds.via_search_accordeon_view_group);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume; unregistering a receiver that was not registered throws
        // IllegalArgumentException.
        searchService.clear();
        unregisterSearchReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();

        registerSearchReceiver();

        // Setting the listener replaces any earlier one, so attaching on every resume does not
        // stack listeners; the following focus request can fire it and show the keyboard.
        this.attachFocusListener();


        this.searchInput.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MapComponent) ((ComponentHolder) getActivity()).getComponent2()).injectEvent(this);
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // Slides the list back with type 1, passes the picked item to the target fragment if there
        // is one, then pops the back stack up to and including this screen's entry.
        final Location resultItem = (Location) getListAdapter().getItem(position);

        this.slideIn(getListView());

        RouteSearchFragment searchFragment = (RouteSearchFragment) getTargetFragment();
        if (searchFragment != null) {
            searchFragment.setViaLocation(resultItem);
        }

        getFragmentManager().popBackStack("VIA_ROUTE_SEARCH_FRAGMENT", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

}
