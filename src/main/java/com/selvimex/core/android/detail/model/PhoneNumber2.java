/*
 * Read-only view of a phone number as type, number and label strings.
 */
package com.selvimex.core.android.detail.model;

public interface PhoneNumber2 {
  String getType();
  String getNumber();
  String getLabel();
}
