/*
 * Sets PropositionActivity's Realm provider by hand: injectMembers does nothing, so the field is
 * filled only when injectRealmProvider is called.
 */
package com.selvimex.core.android.proposition.activity;

import com.selvimex.core.android.database.ConfigSupplier;

import dagger.MembersInjector;

import io.realm.Realm;

public final class PropositionActivityInjector implements MembersInjector<PropositionActivity> {
  @Override
  public void injectMembers(PropositionActivity instance) {
    // the provider is set through injectRealmProvider
  }

  public static void injectRealmProvider(PropositionActivity instance,
      ConfigSupplier<Realm> realmProvider) {
    // Works because the field is package-private and both classes share a package.
    instance.realmProvider = realmProvider;
  }
}
