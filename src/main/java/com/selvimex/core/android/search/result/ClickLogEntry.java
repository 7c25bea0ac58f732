/*
 * Immutable record of one clicked link: its target, its label and both kinds of log data. Every
 * field is public and final and is set only in the constructor.
 */
package com.selvimex.core.android.search.result;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

public class ClickLogEntry {

  public final String href;
  public final String label;
  public final CoreSearchLogData searchLogData;
  public final CompanyLogData companyLogData;

  public ClickLogEntry(String href,
      String label,
      CoreSearchLogData searchLogData,
      CompanyLogData companyLogData) {
    this.href = href;
    this.label = label;
    this.searchLogData = searchLogData;
    this.companyLogData = companyLogData;
  }

}
