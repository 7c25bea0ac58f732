/*
 * Assigns DraftTipPresenter's date helper, saver and deleter directly to its fields. All three
 * must be set before init, destroy, loading or deleting, which use them without null checks.
 */
package com.selvimex.core.android.proposition.draft;

import com.selvimex.core.android.proposition.draft.presenter.DeleteTipDelegate;
import com.selvimex.core.android.proposition.draft.presenter.DraftTipDelegate;
import com.selvimex.core.android.proposition.support.DateHelper;

import dagger.MembersInjector;

public abstract class DraftTipPresenterInjector implements MembersInjector<DraftTipPresenter> {
  public static void injectDateHelper(DraftTipPresenter instance, DateHelper dateHelper) {
    instance.dateHelper = dateHelper;
  }

  public static void injectSaver(DraftTipPresenter instance, DraftTipDelegate saver) {
    instance.saver = saver;
  }

  public static void injectDeleter(DraftTipPresenter instance, DeleteTipDelegate deleter) {
    instance.deleter = deleter;
  }
}
