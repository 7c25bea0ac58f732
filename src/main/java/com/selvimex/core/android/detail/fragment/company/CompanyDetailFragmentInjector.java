/*
 * Static setters that hand a CompanyDetailFragment its events presenter and token manager by
 * assigning its fields directly, one dependency per call.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.login.token.TokenManager;
import com.selvimex.core.android.ui.dialog.companyevents.CompanyEventsPresenter;

import dagger.MembersInjector;

public abstract class CompanyDetailFragmentInjector implements MembersInjector<CompanyDetailFragment> {
    public static void injectPresenter(CompanyDetailFragment instance, CompanyEventsPresenter presenter) {
        instance.detailPresenter = presenter;
    }

    public static void injectSession(CompanyDetailFragment instance, TokenManager loginManager) {
        instance.loginManager = loginManager;
    }
}
