/*
 * A named inspiration group that carries a list of eco attributes; isFoodie marks the one named
 * "restaurant", which Yp.getFoodies uses to choose its attributes.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.inspiration.InspirationEcoAttribute;

import java.util.List;

public class Inspiration {

  public static final String FOODIE_TYPE = "restaurant";

  /**
   * Compares the name field directly, so the argument must be non-null; a null name just gives
   * false.
   */
  public static boolean isFoodie(Inspiration inspiration) {
    return FOODIE_TYPE.equals(inspiration.name);
  }

  private List<InspirationEcoAttribute> ecoAttributes;
  private String name;

  public List<InspirationEcoAttribute> getEcoAttributes() {
    return ecoAttributes;
  }

  public String getName() {
    return name;
  }

  public void setEcoAttributes(List<InspirationEcoAttribute> ecoAttributes) {
    this.ecoAttributes = ecoAttributes;
  }

  public void setName(String name) {
    this.name = name;
  }
}
