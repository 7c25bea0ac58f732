/*
 * Members-injection hooks that write the photo picker, the PropositionImageCache and the address
 * presenter straight into the form's protected fields, which it uses from onViewCreated onward.
 * The draft presenter is not among them and arrives through setPresenter.
 */
package com.selvimex.core.android.proposition.edit.view;

import com.selvimex.core.android.proposition.support.PropositionImageCache;
import com.selvimex.core.android.feature.address.presenter.SelectAddressPresenter;
import com.selvimex.core.android.tips.TipsImageCropper;

import dagger.MembersInjector;

public abstract class PropositionFormFragmentInjector implements MembersInjector<PropositionFormFragment> {
  public static void injectPhotoPicker(PropositionFormFragment instance, TipsImageCropper photoPicker) {
    instance.photoPicker = photoPicker;
  }

  public static void injectDatePresenter(PropositionFormFragment instance, PropositionImageCache datePresenter) {
    instance.datePresenter = datePresenter;
  }

  public static void injectMapPresenter(PropositionFormFragment instance, SelectAddressPresenter mapPresenter) {
    instance.mapPresenter = mapPresenter;
  }
}
