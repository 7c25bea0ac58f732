/*
 * Writes the EventRepository into the loader's package-private service field, which both fetch
 * methods read on every call.
 */
package com.selvimex.core.android.proposition.loader;

import com.selvimex.core.android.cache.EventRepository;

import dagger.MembersInjector;

public abstract class RemoteTipLoaderMembersInjector implements MembersInjector<RemoteTipLoader> {
  public static void injectService(RemoteTipLoader instance, EventRepository service) {
    instance.service = service;
  }
}
