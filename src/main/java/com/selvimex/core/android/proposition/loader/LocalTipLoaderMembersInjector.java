/*
 * Assigns the package-private dataSource field of an already constructed LocalTipLoader,
 * completing the setup its factory leaves open.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.tip.remote.TipRemoteRepository;

import dagger.MembersInjector;

public abstract class LocalTipLoaderMembersInjector implements MembersInjector<LocalTipLoader> {
  public static void injectDataSource(LocalTipLoader instance, TipRemoteRepository dataSource) {
    instance.dataSource = dataSource;
  }
}
