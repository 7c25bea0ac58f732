/*
 * Dagger members-injection helper that writes the lookup use case straight into the protected
 * field of a BaseAddressPresenter, which works because both classes share a package.
 */
package com.selvimex.core.android.feature.address.presenter;

import com.selvimex.core.android.feature.address.usecase.AddressLookupUseCase;

public abstract class BaseAddressPresenterMembersInjector implements
    dagger.MembersInjector<BaseAddressPresenter> {

  public static void injectAddressUseCase(
      BaseAddressPresenter instance, AddressLookupUseCase addressUseCase) {
    instance.addressUseCase = addressUseCase;
  }
}
