package com.selvimex.core.android.proposition.events;

import com.selvimex.core.android.cache.EventRepository;
import com.selvimex.core.android.feature.settings.PropositionSettings;
import com.selvimex.core.android.proposition.details.model.EventDetailTransformer;

/**
 * Sets the package-private fields of EventDetailsInteractor. All three setters have to run before
 * loadEvents, which reads every one of them.
 */
public abstract class EventDetailsInteractorInjector implements dagger.MembersInjector<EventDetailsInteractor> {
  /**
   * Injects dependencies into the fields:
   * <ul>
   * <li>{@link EventDetailsInteractor#service}
   * </ul>
   */
  public static void injectService(EventDetailsInteractor instance, EventRepository service) {
    instance.service = service;
  }

  /**
   * Injects dependencies into the fields:
   * <ul>
   * <li>{@link EventDetailsInteractor#transformer}
   * </ul>
   */
  public static void injectTransformer(EventDetailsInteractor instance,
      EventDetailTransformer transformer) {
    instance.transformer = transformer;
  }

  /**
   * Injects dependencies into the fields:
   * <ul>
   * <li>{@link EventDetailsInteractor#networkMonitor}
   * </ul>
   */
  public static void injectNetworkMonitor(EventDetailsInteractor instance,
      PropositionSettings networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
