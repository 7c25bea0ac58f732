/*
 * Markets the tracker can run for; toString gives the lowercase code, so KR prints as "kr".
 */
package tracking.model;

public enum Market {

  EN("en"),
  KR("kr"),
  GS("gs"),
  DG("dg");

  private String code;

  Market(String code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return code;
  }

}
