/*
 * Static field-injection helper that writes a TipRepository into an existing
 * PropositionsPresenter, overwriting the one its constructor stored.
 */
package com.selvimex.core.android.search.nearby;

import com.selvimex.core.android.cache.TipRepository;

import dagger.MembersInjector;

public abstract class PropositionsPresenterInjector implements MembersInjector<PropositionsPresenter> {
  public static void setPropositionsSource(PropositionsPresenter instance, TipRepository propositionsSource) {
    instance.propositionsSource = propositionsSource;
  }
}
