package com.selvimex.core.android.proposition.remote;

public final class PropositionApiFactory implements g.c.c_2<PropositionService> {
  /**
   * Each call builds a new service rather than reusing one.
   */
  public static PropositionService create() {
    return new PropositionService();
  }
}
