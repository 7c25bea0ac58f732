package com.selvimex.core.android.poi;

import com.selvimex.core.android.geocode.GeocodeRepository;

import g.b;

/**
 * Injects the geocoding repository into the package-private field of LongHoldPoiFragment.
 */
public final class PoiFragmentMembersInjector implements b<LongHoldPoiFragment>{
  public static void injectGeocodeService(
      LongHoldPoiFragment instance, GeocodeRepository geocodeService) {
    instance.geocodeService = geocodeService;
  }
}
