/*
 * Map screen for picking a location. Once the activity is created, it reads an optional starting
 * GeoPoint from its arguments and posts a coordinate query on the event bus to move the map there.
 * The presenter receives this fragment as its view and the host map's camera position source, and
 * it pushes addresses into the header through showAddress. onLocationSelected hands the chosen
 * point back to the target fragment and pops the back stack.
 */
package com.selvimex.core.android.proposition.selectaddress.view;

import com.selvimex.core.android.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.feature.address.presenter.SelectAddressMapPresenter;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.arch.fragment.ComponentFragment;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.AbstractMapActivity;
import com.selvimex.core.android.map.query.QueryFactory;
import com.selvimex.core.android.map.query.SearchQuery;
import com.selvimex.core.android.proposition.selectaddress.model.ui.AddressUI;
import com.selvimex.core.android.events.ItemList;
import com.selvimex.core.android.widget.header.HeaderView;

import app.resources.ResourceIds;

public class ChooseAddressFragment extends ComponentFragment implements LocationSelectionView, HeaderView.TopPanelListener {

    public static final String TAG = ChooseAddressFragment.class.getName();
    public static final String CLASS_TAG = TAG;
    /**
     * Key used both for the starting point argument and for the result extra in
     * onLocationSelected.
     */
    public static final String SELECTED_LOCATION_ARG = TAG + ".SELECTED_LOCATION_KEY";

    SelectAddressMapPresenter presenter;

    EventBus eventBus;

    QueryFactory mapController;

    @BindView(ResourceIds.select_address_choose_location_btn)
    TextView selectedAddress;

    private Unbinder unbinder;
    private HeaderView toolbarHelper;

    public static ChooseAddressFragment newInstance(GeoPoint initPoint) {
        ChooseAddressFragment instance = new ChooseAddressFragment();
        Bundle args = new Bundle();
        args.putParcelable(SELECTED_LOCATION_ARG, initPoint);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Runs from onActivityCreated, after onViewCreated has injected mapController and eventBus; if
     * the arguments hold no point, nothing is posted.
     */
    private void moveCameraToLocation() {
        GeoPoint location = getArguments().getParcelable(SELECTED_LOCATION_ARG);
        if (location == null) {
            return;
        }

        // Longitude is passed before latitude here.
        SearchQuery searchQuery = mapController.fromCoordinates(
                location.getLongitude(), location.getLatitude(), 17, 0);
        eventBus.post(new ItemList(searchQuery));
    }

    @Override
    public void onLocationSelected(GeoPoint currentLocation) {
        Intent result = new Intent();
        result.putExtra(SELECTED_LOCATION_ARG, currentLocation);
        // The result goes straight to the target fragment with request code 321, which the
        // receiver must match. A target fragment must have been set, or getTargetFragment returns
        // null.
        getTargetFragment().onActivityResult(321, 0, result);

        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void showAddress(AddressUI addressUI) {
        // A null address is ignored; otherwise only the street line is shown, and that line may
        // itself be null.
        if (addressUI != null) {
            toolbarHelper.setHeaderText(addressUI.getStreetAddress());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        moveCameraToLocation();
    }

    @Override
    public void onBackBtnClick() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View result = layoutInflater.inflate(R.layout.select_address, container, false);
        unbinder = ButterKnife.bind(this, result);

        toolbarHelper = new HeaderView(result, this, true);
        toolbarHelper.hideRightButton();

        // presenter is injected later, in onViewCreated; the listener reads it only when the
        // button is clicked.
        selectedAddress.setOnClickListener((view) -> presenter.showCurrentCenter());

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the bound views are cleared.
        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireComponent(PropositionComponent.class)
                .injectChooseAddressFragment(this);
        presenter.setMapView(this);
        // The host activity must be an AbstractMapActivity, or the cast throws ClassCastException.
        // Its map controller's observeCameraPosition is handed over as a method reference.
        presenter.setPositionSource(((AbstractMapActivity)getActivity()).getMapController()::observeCameraPosition);
    }
}
