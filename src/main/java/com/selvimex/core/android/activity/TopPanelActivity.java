/*
 * Activity base that inflates a shared top panel layout and asks subclasses for their content only
 * on a fresh start, not when recreated from saved state.
 */
package com.selvimex.core.android.activity;

import com.selvimex.core.android.R;
import android.os.Bundle;


public abstract class TopPanelActivity extends BaseFragmentActivity {

  @Override
  public void onCreate(Bundle instance) {
    super.onCreate(instance);

    setContentView(R.layout.top_panel_activity);

    if (instance == null){
      initContent();
    }
  }


  @Override
  protected boolean closeTopScreen() {
    return false;
  }

  /**
   * subclasses use to put / create its own content 
   */
  protected abstract void initContent();
}
