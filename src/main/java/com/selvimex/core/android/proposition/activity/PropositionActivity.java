/*
 * Hosts the tip screens: a list of tips or an add-tip form, chosen by an intent extra, inside a
 * map-capable activity whose map is turned off. The static start methods put the target type (and
 * for add-tip a GeoPoint) into the intent, and onCreate reads it back to show the first fragment.
 * The Realm is opened in onStart and closed in onStop, and busSubscriber is registered on the
 * event bus for the same span. The PropositionComponent is built in onCreate and handed to
 * fragments through getComponent2.
 */
package com.selvimex.core.android.proposition.activity;

import com.selvimex.core.android.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location2.ComponentHolder;
import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.database.ConfigSupplier;
import com.selvimex.core.android.map.AbstractMapActivity;
import com.selvimex.core.android.proposition.list.view.PropositionListFragment;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.proposition.map.PropositionMapFragment;
import com.selvimex.core.android.di.factory.PropositionComponent;
import com.selvimex.core.android.di.factory.PropositionModule;
import com.selvimex.core.android.proposition.draft.view.AddTipFragment;

import app.resources.ResourceIds;

import io.realm.Realm;

public class PropositionActivity extends AbstractMapActivity<PropositionMapFragment> implements ComponentHolder<PropositionComponent> {

    /**
     * Private key, so only startWithTipLocation and startWithTargetList set it; its value is
     * TARGET_FRAGMENT_TYPE_LIST or TARGET_FRAGMENT_TYPE_ADD_TIP.
     */
    private static final String EXTRA_TARGET_FRAGMENT = "com.selvimex.core.android.proposition.activity.TARGET_FRAGMENT";
    public static final String EXTRA_ADD_TIP_LOCATION = "com.selvimex.core.android.proposition.activity.ADD_TIP_LOCATION";

    private static final int TARGET_FRAGMENT_TYPE_LIST = 0;
    private static final int TARGET_FRAGMENT_TYPE_ADD_TIP = 1;

    /**
     * Reacts to bus events only between onStart and onStop, while it is registered.
     */
    private AbstractLoginActivity.EventSubscriber busSubscriber = new PropositionEventListener(this);

    /**
     * Package-private so PropositionActivityInjector can set it; read in onStart.
     */
    ConfigSupplier<Realm> realmProvider;
    /**
     * Open only from onStart to onStop; a new instance is fetched on every start.
     */
    private Realm realm;

    private PropositionComponent component;

    /**
     * Package-private so PropositionEventListener can call it. The tag is also the back stack
     * name, which lets popBackStack(tag, 0) return to this fragment later.
     */
    final void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Animations must be set before replace for this transaction to use them.
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.addToBackStack(tag);

        fragmentTransaction.replace(ResourceIds.proposition_fragment_container, fragment, tag);
        fragmentTransaction.commit();
    }

    public static void startWithTipLocation(Context context, GeoPoint location) {
        Intent i = new Intent(context, PropositionActivity.class);
        i.putExtra(EXTRA_TARGET_FRAGMENT, TARGET_FRAGMENT_TYPE_ADD_TIP);
        i.putExtra(EXTRA_ADD_TIP_LOCATION, location);
        context.startActivity(i);
    }

    public static void startWithTargetList(Context context) {
        Intent i = new Intent(context, PropositionActivity.class);
        i.putExtra(EXTRA_TARGET_FRAGMENT, TARGET_FRAGMENT_TYPE_LIST);
        context.startActivity(i);
    }

    @Override protected int getLayoutResId() {
        return R.layout.proposition_activity_layout;
    }

    @Override
    public boolean isMapEnabled() {
        return false;
    }

    @Override
    protected PropositionMapFragment createMapFragment() {
        return PropositionMapFragment.newInstance(this);
    }

    @Override
    public PropositionComponent getComponent2() {
        return component;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        CoreApplication.getComponent().inject(this);

        super.onCreate(savedInstanceState);

        initMapFragment((savedInstanceState == null));

        // Built after super.onCreate, so getComponent2 returns null before that point.
        component = ((PropositionComponent.Builder) CoreApplication.getCoreApplication(this)
                .builderFor(PropositionActivity.class))
                .withModule(new PropositionModule())
                .build();

        // With no extra, the list is shown.
        int targetFragmentType = getIntent().getIntExtra(EXTRA_TARGET_FRAGMENT, TARGET_FRAGMENT_TYPE_LIST);
        // Only on first creation; after a restore the fragment manager brings the fragments back
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null && targetFragmentType == TARGET_FRAGMENT_TYPE_LIST) {
            showFragment(PropositionListFragment.newInstance(), PropositionListFragment.TAG);
        } else if (savedInstanceState == null && targetFragmentType == TARGET_FRAGMENT_TYPE_ADD_TIP) {

            // Null if the caller left out the location extra.
            GeoPoint location = getIntent().getParcelableExtra(EXTRA_ADD_TIP_LOCATION);
            showFragment(AddTipFragment.newInstanceWithLocation(location), AddTipFragment.TAG);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Injection at the top of onCreate has already set realmProvider by now.
        realm = realmProvider.get();
        CoreApplication.getEventBus().register(busSubscriber);
    }

    @Override
    protected void onStop() {
        super.onStop();
        realm.close();
        CoreApplication.getEventBus().unregister(busSubscriber);
    }

    @Override
    protected boolean popLastFragment() {
        // Two entries left on the back stack: close the activity instead
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            finish();
            return true;
        }

        // Any other count leaves the pop to the base class.
        return super.popLastFragment();
    }
}
