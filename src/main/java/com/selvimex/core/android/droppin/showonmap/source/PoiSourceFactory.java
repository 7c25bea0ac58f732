/*
 * Builds a PoiSource from its executor, schedulers and repository. The argument order differs from
 * the constructors of the other sources, which take the repository first.
 */
package com.selvimex.core.android.droppin.showonmap.source;

import com.selvimex.core.android.arch.executor.SchedulerProvider;
import com.selvimex.core.android.arch.executor.TaskExecutor;
import com.selvimex.core.android.cache.EventRepository;

public abstract class PoiSourceFactory implements dagger.internal.Factory<PoiSource> {
  public static PoiSource create(TaskExecutor executor, SchedulerProvider schedulers,
      EventRepository repository) {
    return new PoiSource(executor, schedulers, repository);
  }
}
