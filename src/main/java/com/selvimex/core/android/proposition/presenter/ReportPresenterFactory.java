package com.selvimex.core.android.proposition.presenter;

/**
 * Factory that builds a ReportPresenter with no arguments.
 */
public final class ReportPresenterFactory implements g.c.c_2<ReportPresenter> {
  public static ReportPresenter create() {
    return new ReportPresenter();
  }
}
