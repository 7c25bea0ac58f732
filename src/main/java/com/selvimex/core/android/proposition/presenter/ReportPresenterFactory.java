/*
 * Creates a ReportPresenter with no collaborators set.
 */
package com.selvimex.core.android.proposition.presenter;

public abstract class ReportPresenterFactory implements dagger.internal.Factory<ReportPresenter> {
  public static ReportPresenter create() {
    return new ReportPresenter();
  }
}
