/*
 * Writes the interactor straight into the presenter's package-private repository field, which this
 * same-package class can reach. It has to run before the presenter's loadEvents.
 */
package com.selvimex.core.android.ui.dialog.companyevents;

import com.selvimex.core.android.proposition.events.EventDetailsInteractor;

public abstract class CompanyEventsPresenterMembersInjector
        implements dagger.MembersInjector<CompanyEventsPresenter> {

    public static void injectRepository(CompanyEventsPresenter instance,
            EventDetailsInteractor repository) {
        instance.repository = repository;
    }
}
