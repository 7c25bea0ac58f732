/*
 * Replaces PoiSource's package-private repository after construction; it must be set before
 * execute is called.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.cache.EventRepository;

public abstract class PoiSourceInjector implements dagger.MembersInjector<PoiSource> {
  public static void injectRepository(PoiSource instance, EventRepository repository) {
    instance.repository = repository;
  }
}
