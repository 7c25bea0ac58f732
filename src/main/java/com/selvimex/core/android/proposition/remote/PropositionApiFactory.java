/*
 * Dagger factory helper; each create call builds a new, separate PropositionService.
 */
package com.selvimex.core.android.proposition.remote;

public abstract class PropositionApiFactory implements dagger.internal.Factory<PropositionService> {
  public static PropositionService create() {
    return new PropositionService();
  }
}
