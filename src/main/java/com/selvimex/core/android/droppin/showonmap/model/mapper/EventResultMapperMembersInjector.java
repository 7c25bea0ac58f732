/*
 * Offers static setters that place an EventUIFromEventEntityHelper and a DropPinStringHelper into
 * the package-visible fields of an EventResultMapper. Both must be called before any mapping,
 * because toEventUI uses the first helper and toEventResultCollection uses the second.
 */
package com.selvimex.core.android.droppin.showonmap.model.mapper;

import com.selvimex.core.android.droppin.model.transformer.helper.DropPinStringHelper;
import com.selvimex.core.android.proposition.list.model.transformer.EventUIFromEventEntityHelper;

public abstract class EventResultMapperMembersInjector
        implements dagger.MembersInjector<EventResultMapper> {
  public static void injectEventUiHelper(EventResultMapper instance,
      EventUIFromEventEntityHelper eventUiHelper) {
    instance.eventUiHelper = eventUiHelper;
  }

  public static void injectStringHelper(EventResultMapper instance,
      DropPinStringHelper stringHelper) {
    instance.stringHelper = stringHelper;
  }
}
