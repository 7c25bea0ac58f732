/*
 * Exposes one opening period as a pair of from and to strings.
 */
package com.selvimex.core.android.detail.model;

public interface OpeningPeriod {

  String getFrom();

  String getTo();
}
