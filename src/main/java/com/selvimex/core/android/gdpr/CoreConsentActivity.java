/*
 * A consent screen that registers two consent items, each with a listener that saves the user's
 * choice to LookupSettings. Once every consent is given, it records that a decision was made and
 * moves on to the map.
 */
package com.selvimex.core.android.gdpr;

import android.content.Intent;

import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;

import app.ui.search.registry.ItemRegistry;

import core.selvimex.com.view.gdpr.view.SDKConsentActivity;

public class CoreConsentActivity extends SDKConsentActivity {
    private LookupSettings lookupSettings;

    @Override
    protected void onAllConsentsGiven() {
        // lookupSettings is assigned in initConsentStore, so this relies on that method having run
        // first. finish() removes the consent screen, so going back from the map does not return
        // to it.
        lookupSettings.setConsentDecisionMade(true);
        startActivity(new Intent(getApplicationContext(), MapActivity.class));
        finish();
    }

    @Override
    protected void initConsentStore(ItemRegistry itemRegistry) {
        lookupSettings = new LookupSettings(getApplicationContext());
        // Each item is paired with a listener that writes its selection to the shared
        // lookupSettings as soon as it changes.
        itemRegistry.add(new StatisticalConsentItem(getApplicationContext()), StatisticalConsentItem.createConsentListener(lookupSettings));
        itemRegistry.add(new PrivacyConsentItem(getApplicationContext()), PrivacyConsentItem.createConsentListener(lookupSettings, getApplicationContext()));
    }
}
