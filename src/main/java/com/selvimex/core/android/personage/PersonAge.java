/*
 * Computes a person's age in whole years from a feature's birthday text and reveals it only when
 * it lies between 18 and 70 inclusive. getAge rejects a missing or future birth date with
 * IllegalArgumentException, then passes both instants to ageInYears.
 */
package com.selvimex.core.android.personage;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class PersonAge
{
  private static int ageInYears(DateTime birthDate, DateTime now)
      throws PersonAgeNotRevealedException
  {
    int age = Years.yearsBetween(birthDate, now).getYears();
    // Both bounds are inclusive: 18 and 70 are returned, while 17 or 71 throw the checked
    // exception.
    if (age < 18 || age > 70)
    {
      throw new PersonAgeNotRevealedException("Age not revealed");
    }
    return age;
  }

  public static int getAge(WpFeature poi) throws PersonAgeNotRevealedException
  {
    String birthdayText = poi.getBirthday();
    if (birthdayText == null)
    {
      throw new IllegalArgumentException("No birth date found");
    }

    DateTime now = DateTime.now();
    // Joda's DateTime.parse expects ISO 8601 text and throws on malformed input.
    DateTime birthDate = DateTime.parse(birthdayText);

    if (birthDate.isAfter(now))
    {
      throw new IllegalArgumentException("Future birth date");
    }

    return ageInYears(birthDate, now);
  }
}
