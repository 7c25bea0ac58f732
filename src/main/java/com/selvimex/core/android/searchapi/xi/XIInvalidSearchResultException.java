/*
 * Checked exception, built from a message or a cause, that XIApiParserNumberLookup and
 * OfferAdPersistor catch and turn into other exceptions.
 */
package com.selvimex.core.android.searchapi.xi;

public class XIInvalidSearchResultException extends Exception {

  private static final long serialVersionUID = 1L;

  public XIInvalidSearchResultException(String string) {
    super(string);
  }

  public XIInvalidSearchResultException(Throwable e) {
    super(e);

  }

}
