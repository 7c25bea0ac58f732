/*
 * Static helper that creates a presenter with no dependencies set; the repository still has to be
 * injected afterwards.
 */
package com.selvimex.core.android.ui.dialog.companyevents;

public abstract class CompanyEventsPresenterFactory implements dagger.internal.Factory<CompanyEventsPresenter> {

    public static CompanyEventsPresenter newCompanyEventsPresenter() {
        return new CompanyEventsPresenter();
    }
}
