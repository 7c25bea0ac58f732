/*
 * Defines the application-wide component that other components build on. It exposes the
 * application Context and the retrofit Client, and has one inject method for each listed activity,
 * fragment, service, adapter and controller type. AppComponent.Factory obtains an instance through
 * CoreApplication.getComponent and passes it to the DaggerAppComponent builder. DaggerAppComponent
 * then reads getContext from it when it first needs a Context.
 */
package com.selvimex.core.android.di;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.proposition.remote.PropositionService;
import com.selvimex.core.android.generic.LoginPostService;
import com.selvimex.core.android.generic.listener.LanguageChangeListener;
import com.selvimex.core.android.launcher.menu.LauncherMenuController;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.RemoteConfigHolder;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.proposition.activity.PropositionActivity;
import com.selvimex.core.android.review.activity.AbstractLoginActivity;
import com.selvimex.core.android.review.activity.WriteReviewActivity;
import com.selvimex.core.android.review.service.PostReviewService;
import com.selvimex.core.android.search.KeywordHandler;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.controller.NewSearchController;
import com.selvimex.core.android.search.controller.SuggestPanelController;
import com.selvimex.core.android.search.home.SearchFragment;
import com.selvimex.core.android.search.home.SearchResultsFragment;
import com.selvimex.core.android.search.results.CompanyResultAdapter;
import com.selvimex.core.android.search.results.SearchResultListPersonAdapter;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.images.gallery.view.GalleryFragment;

import retrofit.client.Client;

public interface ApplicationGraph {

  /**
   * Read by DaggerAppComponent's ContextProvider, which turns a null return into a
   * NullPointerException.
   */
  Context getContext();

  void inject(CoreApplication coreApplication);

  /**
   * The inject overloads are chosen by the argument's static type at compile time, so an object
   * passed through a supertype reference reaches the overload for that supertype.
   */
  void inject(SearchFragment searchFragment);

  void inject(SuggestPanelController suggestPanelController);

  void inject(CompanyDetailFragment companyDetailFragment);

  void inject(GalleryFragment galleryFragment);

  void inject(SearchResultsFragment searchResultsFragment);

  void inject(SearchResultListPersonAdapter searchResultListPersonAdapter);

  /**
   * Takes the abstract base type, so each login activity subclass resolves to this overload.
   */
  void inject(AbstractLoginActivity abstractLoginActivity);

  void inject(NewSearchController newSearchController);

  void inject(ReviewsActivity reviewsActivity);

  void inject(CommunicationManagerService communicationManagerService);

  void inject(KeywordHandler keywordHandler);

  void inject(WriteReviewActivity writeReviewActivity);

  void inject(PropositionActivity propositionActivity);

  void inject(PersistingXISearchService persistingSearchService);

  void inject(LoginPostService loginPostService);

  /**
   * Named injectService instead of inject, so callers must use this name for PropositionService.
   */
  void injectService(PropositionService propositionService);

  void inject(CompanyResultAdapter companyResultAdapter);

  void inject(LauncherMenuController launcherMenuController);

  void inject(RemoteConfigHolder remoteConfigHolder);

  void inject(PostReviewService postReviewService);

  void inject(LanguageChangeListener languageChangeListener);

  void inject(MapActivity mapActivity);

  void inject(CallEndedActivity callEndedActivity);


  /**
   * The retrofit client that the API clients send their requests through.
   */
  Client getHttpClient();

}
