/*
 * Fetches a person's info page by entry id. startPersonInfoSearch puts the id on an intent and
 * starts the service. performRequest builds a partner-API lookup, records it as the current lookup
 * and starts it. A successful result arrives in onResultReceived and is kept until startLookup
 * clears it; getModelWrapper then wraps its feature for display or throws when there is nothing to
 * show.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.infopage.WpInfopageFeature;
import com.selvimex.core.android.searchapi.partnerapi3.PartnerAPI3ParserPerson;
import com.selvimex.core.android.searchapi.partnerapi3.PartnerAPIPersonInfoLookupImplementation;
import com.selvimex.core.android.searchapi.partnerapi3.PersonModelGUIWrapper;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.partnerapi3.model.person.basic.PersonInfopageResponse;
import com.selvimex.core.android.searchapi.partnerapi3.url.parser.URLParserPerson;

import app.resources.StringIds;

public class PersonInfoSearchService extends NonPaginatedSearchService<PersonInfoSearchService> {

    /**
     * The last successful response. It is null before any result, after a failed lookup and after
     * startLookup resets it.
     */
    private PersonInfopageResponse infopageResponse;

    /**
     * Wires a URL parser and a person response parser into the lookup. It also stores the lookup
     * as currentLookup so the base class can reach the running request.
     */
    private PartnerAPIPersonInfoLookupImplementation createLookupImplementation() {
        PartnerAPIPersonInfoLookupImplementation invoker = new PartnerAPIPersonInfoLookupImplementation
                (getApplicationContext(), getNetwork(), this);
        invoker.setURLParser(new URLParserPerson(getSearchSettings(), getString(StringIds.appCode)));
        invoker.setAPIParser(new PartnerAPI3ParserPerson());
        currentLookup = invoker;
        return invoker;
    }

    private String getPersonId() {
        return SearchIntents.getEntryId(searchIntent);
    }

    /**
     * Only the entry id is put on the intent; performRequest reads it back through getPersonId.
     */
    public static void startPersonInfoSearch(String entryId, Context context) {
        Intent intent = new Intent(context, PersonInfoSearchService.class);
        SearchIntents.setEntryId(intent, entryId);
        context.startService(intent);
    }

    @Override
    protected void onResultReceived(BaseAPILookup<? extends SearchResultModel> mResult) {
        if (mResult.isSuccessful()) {
            infopageResponse = (PersonInfopageResponse) mResult.getResponse();
        }
    }

    @Override
    protected void performRequest() {
        PartnerAPIPersonInfoLookupImplementation s = createLookupImplementation();
        s.setSearchTerm(getSearchQuery());
        s.setId(getPersonId());
        s.lookup();
    }

    /**
     * Throws when no response has been received, or when the response has no feature; otherwise it
     * wraps the feature for display.
     */
    public PersonModelGUIWrapper getModelWrapper() throws NoSearchServiceResultException {
        if (infopageResponse == null) {
            throw new NoSearchServiceResultException("No result (mPersonInfoResult was null)");
        }

        WpInfopageFeature personInfoEntry = infopageResponse.getFeature();
        if (personInfoEntry == null) {
            throw new NoSearchServiceResultException("No records, records was null or had 0 elements");
        }
        return new PersonModelGUIWrapper(personInfoEntry);
    }

    @Override
    public void startLookup() {
        infopageResponse = null;
    }

    /**
     * After the base class handles the cache miss, it also sends a state broadcast with state 3.
     */
    @Override
    public void onItemNotFoundInCache() {
        super.onItemNotFoundInCache();
        sendStateBroadcast(3);
    }

    @Override
    protected String getBroadcastAction() {
        return "com.selvimex.core.android.search.service.PersonInfoSearchService";
    }
}
