/*
 * Sets the geocode repository on a LongHoldPoiFragment by writing its package-private field
 * directly through a static method.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.geocode.GeocodeRepository;

import dagger.MembersInjector;

public abstract class PoiFragmentMembersInjector implements MembersInjector<LongHoldPoiFragment>{
  public static void injectGeocodeService(
      LongHoldPoiFragment instance, GeocodeRepository geocodeService) {
    instance.geocodeService = geocodeService;
  }
}
