/*
 * Stores a ReportedDetailsProvider into TipDetailBottomSheet's package-private controller field,
 * overwriting any previous one.
 */
package com.selvimex.core.android.proposition.details.view;

import com.selvimex.core.android.report.store.ReportedDetailsProvider;

import dagger.MembersInjector;

public abstract class TipDetailBottomSheetInjector implements MembersInjector<TipDetailBottomSheet> {
  public static void injectController(TipDetailBottomSheet instance, ReportedDetailsProvider controller) {
    instance.controller = controller;
  }
}
