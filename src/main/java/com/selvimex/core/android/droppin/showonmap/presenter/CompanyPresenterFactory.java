/*
 * Builds a CompanyPresenter with no collaborators; its mapper and data source stay null until
 * CompanyPresenterInjector fills them.
 */
package com.selvimex.core.android.droppin.showonmap.presenter;

public abstract class CompanyPresenterFactory implements dagger.internal.Factory<CompanyPresenter> {
  public CompanyPresenterFactory() {
  }

  public static CompanyPresenter create() {
    return new CompanyPresenter();
  }
}
