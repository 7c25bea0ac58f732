/*
 * Service that fetches suggestions for a term and location and merges them with locally stored
 * suggestion history. startSuggest and cancelSuggest both send intents to this service; the cancel
 * intent carries a cancel action. When a lookup completes, the completion is forwarded to the base
 * class on an AsyncExecutor. handleLookupResult then stores the backend response, drops entries
 * rejected in filterBlankSuggestions, and places history entries ahead of backend ones without
 * duplicates. The merged array is written back into the same response object that getResponse
 * returns.
 */
package com.selvimex.core.android.search.service;

import app.resources.StringIds;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.selvimex.core.android.launcher.history.SuggestionHistory;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.suggest.SuggestAPILookup;
import com.selvimex.core.android.searchapi.suggest.SuggestURLParser;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;

import de.greenrobot.event.util.AsyncExecutor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SuggestSearchService extends NonPaginatedSearchService<SuggestSearchService> {
	private SuggestResponse response;
	
	@Override
	public void onCreate() {
		super.onCreate();
		setResponse(new SuggestResponse());
	}

	public static void startService(Intent intent, Context context) {
		context.startService(intent);
	}

	public static void startSuggest(Context context, String suggestSearchTerm, Location location) {
		Intent suggestServiceIntent = new Intent(context, SuggestSearchService.class);
		IntentExtras.putSearchTerm(suggestServiceIntent, suggestSearchTerm);
		IntentExtras.putLocation(suggestServiceIntent, location);
		startService(suggestServiceIntent, context);
	}

	public static void cancelSuggest(Context context) {
		Intent suggestServiceIntent = new Intent(context, SuggestSearchService.class);
		// The cancel request differs from a suggest call only by this action. No term or location
		// is attached.
		suggestServiceIntent.setAction("com.selvimex.core.android.search.service.CancelRequest");
		startService(suggestServiceIntent, context);
	}

    @Override
    public void clearResults() {
        response = null;
    }

	@Override
	protected void performLookup() {
		SuggestAPILookup lookup = createLookup();
		lookup.setSearchTerm(getSearchTerm());
		lookup.setLocation(getSearchLocation());
		lookup.lookup();
	}

	@Override
	protected String getActionName() {
		return "com.selvimex.core.android.search.service.SuggestSearchService.SUGGEST_SEARCH";
	}

	private void notifySuperLookupComplete(BaseAPILookup lookup) {
		// Calls the base implementation directly, which skips the override below that would
		// otherwise post to the executor again.
		super.lookupComplete(lookup);
	}

    @Override
    public void lookupComplete(BaseAPILookup<? extends SearchResultModel> lookup) {
        // hand the completion over to a background thread
        AsyncExecutor.create().execute(() -> notifySuperLookupComplete(lookup));
    }

	@Override
	protected void handleLookupResult(BaseAPILookup<?> lookup) {
		if (lookup.isSuccessful()) {
			SuggestAPILookup suggestLookup = (SuggestAPILookup) lookup;
			response = suggestLookup.getResponse();
			if(response!=null){
				
				// When the backend returned suggestions, blanks are filtered and a single history
				// entry is requested to go in front. When it returned none, 10 history entries are
				// requested instead. History entries are never passed through the blank filter.
				if(response.count() >0){
					filterBlankSuggestions();
					mergeSuggestions(suggestLookup, 1);
				}else{
					mergeSuggestions(suggestLookup, 10);
				}
			}
		}
	}

	/**
	 * History entries come first and backend entries follow; duplicates are removed from the
	 * backend side. For example, backend [A, B, C] with history [B] gives [B, A, C]. contains and
	 * remove rely on Suggestion.equals, and remove drops only the first matching backend entry.
	 */
	private void mergeSuggestions(SuggestAPILookup lookup, int fetch) {
		// get the suggestions returned from the backend
		Suggestion[] fromResp = response.getSuggestions();
		// copy the data into a linked list
		List<Suggestion> fromRespCopy = new LinkedList<Suggestion>();
		for (int i = 0; i < fromResp.length; i++) {
			fromRespCopy.add(fromResp[i]);
		}

		// obtain suggestions from local history
		List<Suggestion> fromHis = fetchLocalSuggestions(lookup, fetch);

		List<Suggestion> merged = new LinkedList<Suggestion>();

		// ensure that no duplicates appear in the list
		for (Suggestion hisEntry : fromHis) {
			if (fromRespCopy.contains(hisEntry)) {
				fromRespCopy.remove(hisEntry);
			}
			merged.add(hisEntry);
		}
		// Append the ones returned from the backend
		for (Suggestion genEntry : fromRespCopy) {
			merged.add(genEntry);
		}

		// set suggestion on response
		response.setSuggestions(merged.toArray(new Suggestion[0]));
	}

	private List<Suggestion> fetchLocalSuggestions(SuggestAPILookup lookup, int fetch) {
		// History is queried by the lookup's own search term, which performLookup set from the
		// intent.
		return SuggestionHistory.getInstance(this.getApplicationContext()).getSuggestions(lookup.getSearchTerm(), fetch);
	}
	/*
	 * Filters out 'blank' suggestions.
	 */
	private void filterBlankSuggestions(){
		Suggestion[] sugges = response.getSuggestions();
		List<Suggestion> filtered = new ArrayList<Suggestion>(10);
		for(Suggestion sugg : sugges){
			// Suggestions whose text makes org.apache.a.b.i.a return true are dropped, and the
			// rest keep their order. The capacity of 10 is only an initial sizing hint and does
			// not cap the list.
			if(!org.apache.a.b.i.a(sugg.getText())){
				filtered.add(sugg);
			}
		}
		response.setSuggestions(filtered.toArray(new Suggestion[0]));
	}

	private SuggestAPILookup createLookup() {
		currentLookup = new SuggestAPILookup(getLookupContext(), this, new SuggestURLParser(getApiConfig(), getString(StringIds.appCode)));
		
		return (SuggestAPILookup) currentLookup;
	}

	public SuggestResponse getResponse() {
		return response;
	}

	public void setResponse(SuggestResponse response) {
		this.response = response;
	}
}
