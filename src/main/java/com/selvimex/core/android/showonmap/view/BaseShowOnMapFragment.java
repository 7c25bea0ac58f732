/*
 * An abstract fragment that shows a map viewport, passed in its arguments, through a presenter
 * that each subclass supplies. onCreateView inflates the layout and binds the back button.
 * onViewCreated then reads the viewport, sets the presenter's visibility from the developer
 * settings, and calls loadMap. loadMap runs the onPreMapLoad hook and then asks the presenter to
 * show the map with the viewport, padding and distance. The lifecycle and hidden-state callbacks
 * pass pause, resume and destroy to the presenter. Between onStart and onStop an event bus
 * subscriber shows pin help whenever a ShowOnMapBase event arrives.
 */
package com.selvimex.core.android.showonmap.view;

import com.selvimex.core.android.R;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.arch.fragment.ComponentFragment;
import com.selvimex.core.android.location2.MapState;
import com.selvimex.core.android.location2.Padding;
import com.selvimex.core.android.droppin.showonmap.event.ShowOnMapBase;
import com.selvimex.core.android.droppin.showonmap.presenter.DropPinView;
import com.selvimex.core.android.events.Node;
import com.selvimex.core.android.generic.FixedMapPadding;
import com.selvimex.core.android.generic.geo.GeodesicCalculator;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.map.AbstractMapActivity;
import com.selvimex.core.android.util.ResourceHelper;
import com.selvimex.core.android.widget.GotItDialog;
import com.squareup.picasso.Picasso;

import app.resources.ResourceIds;
import app.resources.StringIds;

public abstract class BaseShowOnMapFragment<T, S extends DropPinView<T>> extends ComponentFragment implements ShowOnMapView<T> {
    /**
     * This field and the three below are package-private so that
     * BaseShowOnMapFragmentMembersInjector can assign them. They must be set before onStart and
     * onViewCreated use them.
     */
    EventBus eventBus;
    Picasso picasso;
    DeveloperSettings launcherSettings;
    GeodesicCalculator distanceCalculator;
    private Unbinder unbinder;
    /**
     * Null until onViewCreated reads it from the arguments. loadMap and computeDistance both
     * depend on it.
     */
    private MapState viewport;

    /**
     * Kept in a field so that onStop unregisters the same instance that onStart registered.
     */
    private Node eventSubscriber = new Node() {
        public void onEventMainThread(ShowOnMapBase event) {
            GotItDialog.showPinHelp(getFragmentManager());
        }
    };

    /**
     * The hook runs before the presenter call, so a subclass can prepare state that showOnMap
     * relies on.
     */
    private void loadMap() {
        onPreMapLoad();
        getPresenter().showOnMap(this, viewport, getMapPadding(), computeDistance());
    }

    /**
     * Assumes the host activity is an AbstractMapActivity; the cast fails otherwise. The result is
     * the Vincenty distance from the viewport center to the current location, or -1.0 when no
     * location is known.
     */
    private double computeDistance() {
        Location location = ((AbstractMapActivity) getActivity()).getLocationHelper().getLocation();
        if (location == null) {
            getPresenter();
            // -1 marks the distance as unknown
            return -1.0;
        } else {
            return distanceCalculator.vincentyDistance(viewport.getCenter(), location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void showServerDownError() {
        // Uses the application context rather than the activity.
        Toast.makeText(CoreApplication.getInstance(), StringIds.error_serverdown_title, Toast.LENGTH_SHORT).show();
    }

    protected abstract S getPresenter();

    /**
     * Subclasses may override this. Any layout used must contain the back button id, because the
     * view binding requires that view.
     */
    protected int getLayoutResId() {
        return R.layout.drop_pin_show_on_map_fragment_layout;
    }

    @OnClick(ResourceIds.drop_pin_show_on_map_back_btn)
    public void onBackBtnClick() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before the views are unbound. unbind may run only once per
        // binding.
        getPresenter().destroy();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pairs with the isHidden check in onResume, so a hidden fragment stays paused.
        if (hidden) {
            getPresenter().pause();
        } else {
            getPresenter().resume();
        }
    }

    @Override
    public void onPause() {
        getPresenter().pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without this check, a fragment hidden by a transaction would be resumed whenever its
        // activity resumes.
        if (!isHidden()) {
            getPresenter().resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(eventSubscriber);
    }

    @Override
    public void onStop() {
        eventBus.unregister(eventSubscriber);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be non-null and must carry the viewport under this exact key, which
        // the code that creates the fragment has to use too.
        viewport = getArguments().getParcelable("com.selvimex.core.android.droppin.showonmap.BaseShowOnMapFragment.MAP_VIEWPORT_KEY");
        getPresenter().setVisible(launcherSettings.isDevSettingsEnabled());
        loadMap();
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected Padding getMapPadding() {
        // Left and right padding are 0. Top and bottom padding match the top panel and the preview
        // heights, so the map area sits between them.
        int topPadding = ResourceHelper.getDimensionPixelSize2(R.dimen.top_panel_height);
        int bottomPadding = ResourceHelper.getDimensionPixelSize2(R.dimen.show_on_map_preview_height);
        return new com.selvimex.core.android.generic.FixedMapPadding(0, topPadding, 0, bottomPadding);
    }

    protected Picasso getPicasso() {
        return picasso;
    }

    /**
     * An empty hook that subclasses may override. It runs once per loadMap, just before showOnMap.
     */
    protected void onPreMapLoad(){

    }
}
