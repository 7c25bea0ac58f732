/*
 * Jackson-bound container for an array of Suggestion objects, with unknown JSON properties
 * skipped. It meets SearchResultModel by reporting the array length as both count and total hits,
 * and a null array counts as zero. getListing returns null for any index.
 */
package com.selvimex.core.android.searchapi.suggest.model;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestResponse implements SearchResultModel {
  private Suggestion[] suggestions;

  public Listing getListing(int index) {
    return null;
  }

  public int count() {
    return (suggestions == null) ? 0 : suggestions.length;
  }

  public Suggestion[] getSuggestions() {
    return suggestions;
  }

  public int getTotalHits() {
    return (suggestions == null) ? 0 : suggestions.length;
  }
  
  public void setSuggestions(Suggestion[] suggestions) {
    this.suggestions = suggestions;
  }
}
