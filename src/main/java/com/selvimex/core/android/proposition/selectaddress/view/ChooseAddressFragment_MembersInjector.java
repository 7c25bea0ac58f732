/*
 * Static setters that write the fragment's package-private presenter, event bus and query factory
 * fields, which is why those fields are not private.
 */
package com.selvimex.core.android.proposition.selectaddress.view;

import com.selvimex.core.android.feature.address.presenter.SelectAddressMapPresenter;
import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.map.query.QueryFactory;

public abstract class ChooseAddressFragment_MembersInjector implements dagger.MembersInjector<ChooseAddressFragment> {

  public static void injectEventBus(ChooseAddressFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPresenter(ChooseAddressFragment instance,
      SelectAddressMapPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * mapController is read in moveCameraToLocation to build the starting coordinate query.
   */
  public static void injectMapController(ChooseAddressFragment instance,
      QueryFactory mapController) {
    instance.mapController = mapController;
  }
}
