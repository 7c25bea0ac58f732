/*
 * Fills the eventBus and presenter fields of a PropositionListFragment from providers.
 * injectMembers calls get() on each provider for every fragment it injects, then assigns the
 * results through the static helpers. Those helpers can also be called directly to set a single
 * field. Both fields are written directly, so the fragment must not declare them private.
 */
package com.selvimex.core.android.proposition.list.view;

import com.selvimex.core.android.arch.eventbus.EventBus;
import com.selvimex.core.android.mytip.presenter.MyTipListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropositionListFragment_MembersInjector implements MembersInjector<PropositionListFragment> {
  @Override
  public void injectMembers(PropositionListFragment instance) {
    injectEventBus(instance, eventBus.get());
    injectPropositionRepository(instance, presenter.get());
  }
  
  private final Provider<EventBus> eventBus;
  
  private final Provider<MyTipListPresenter> presenter;
  
  public PropositionListFragment_MembersInjector(Provider<EventBus> eventBus, Provider<MyTipListPresenter> presenter) {  
    
    this.eventBus = eventBus;
    this.presenter = presenter;
  }
  
  public static void injectEventBus(PropositionListFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
  
  public static void injectPropositionRepository(PropositionListFragment instance, MyTipListPresenter presenter) {
    instance.presenter = presenter;
  }
}
