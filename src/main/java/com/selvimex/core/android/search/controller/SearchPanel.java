/*
 * Contract for a panel that expands or collapses, exposes its view and accepts content.
 */
package com.selvimex.core.android.search.controller;

import android.view.View;

public interface SearchPanel {
	void setExpanded(boolean expand);
	boolean isExpanded();
	View getView();
	void setContentView(View view);
}
