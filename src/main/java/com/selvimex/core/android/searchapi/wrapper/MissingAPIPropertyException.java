/*
 * Checked exception, built from a message or a cause, declared by several PersonGUIWrapper
 * accessors.
 */
package com.selvimex.core.android.searchapi.wrapper;

public class MissingAPIPropertyException extends Exception {

  private static final long serialVersionUID = 1L;

  public MissingAPIPropertyException(String string) {
    super(string);
  }

  public MissingAPIPropertyException(Throwable e) {
    super(e);
  }

}
