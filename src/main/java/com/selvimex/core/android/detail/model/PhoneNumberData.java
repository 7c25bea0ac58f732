/*
 * Plain holder for a phone number with its label and type, built through the public constructor or
 * through ofNumberAndLabel.
 */
package com.selvimex.core.android.detail.model;

public class PhoneNumberData {

    /**
     * Arguments go number, label, type, while the constructor takes label first.
     */
    public static PhoneNumberData ofNumberAndLabel(String number, String label, String type) {
      PhoneNumberData phoneNumber = new PhoneNumberData();
    phoneNumber.label = label;
    phoneNumber.number = number;
    phoneNumber.type = type;
    return phoneNumber;
  }

    /**
     * Defaults to empty, but the public constructor and ofNumberAndLabel can set it to null.
     */
    private String label = "";
  private String number;
  private String type;

  /**
   * Arguments go label, number, type; passing them in ofNumberAndLabel's order silently swaps the
   * two strings.
   */
  public PhoneNumberData(String label, String number, String type) {
    this.label = label;
    this.number = number;
    this.type = type;
  }

    /**
     * Only ofNumberAndLabel calls this, and it then sets all three fields.
     */
    private PhoneNumberData() {
    }

    public String getType() {
        return type;
    }

  public String getNumber() {
    return number;
  }

  public String getLabel() {
    return label;
  }

}
