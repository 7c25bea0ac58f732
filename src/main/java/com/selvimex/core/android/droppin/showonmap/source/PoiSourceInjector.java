package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.cache.EventRepository;

/**
 * Overwrites the repository passed to the PoiSource constructor.
 */
public final class PoiSourceInjector implements g.b<PoiSource> {
  public static void injectRepository(PoiSource instance, EventRepository repository) {
    instance.repository = repository;
  }
}
