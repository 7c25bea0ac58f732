/*
 * Reports whether an intent asks for a persisting search, answered by
 * PersistingXISearchService.isFirstPage on that same intent.
 */
package com.selvimex.core.android.search.intent;

import android.content.Intent;

import com.selvimex.core.android.search.service.PersistingXISearchService;

public class SearchServiceIntents {
	public static boolean isPersistingSearch(Intent intent){
		return PersistingXISearchService.isFirstPage(intent);
	}
}
