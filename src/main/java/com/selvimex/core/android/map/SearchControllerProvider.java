/*
 * Lets a component hand out its SearchPanel through getSearchController().
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.search.controller.SearchPanel;

public interface SearchControllerProvider {
    SearchPanel getSearchController();
}
