package com.selvimex.core.android.ui.dialog.companyevents;

/**
 * Creates presenters with no dependencies; the repository is injected afterwards.
 */
public final class CompanyEventsPresenterFactory implements g.c.c_2<CompanyEventsPresenter> {

    public static CompanyEventsPresenter newCompanyEventsPresenter() {
        return new CompanyEventsPresenter();
    }
}
