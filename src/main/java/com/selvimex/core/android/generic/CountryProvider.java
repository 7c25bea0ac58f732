/*
 * Supplies a country value as a string to callers that need one.
 */
package com.selvimex.core.android.generic;

public interface CountryProvider {
    String getCountry();
}
