/*
 * Checked exception that PersonAge throws when an age falls outside its disclosed range.
 */
package com.selvimex.core.android.personage;

public class PersonAgeNotRevealedException extends Exception
{
  public PersonAgeNotRevealedException(String msg)
  {
    super(msg);
  }
}
