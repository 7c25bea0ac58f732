/*
 * Checks the suggestion use case against a local StubServer that takes the app's HTTP requests.
 * One fetch for a prefix and a point must return suggestions whose words start with that prefix.
 * After the server is stopped, the same fetch must return the very same response object.
 */
package com.selvimex.core.android.search.suggest;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.location2.GeoPoint;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.search.suggest.remote.SuggestSearchDelegate;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Typing asks the suggestion server (the app's suggestions_url, this machine) and keeps the last answer. */
@RunWith(RobolectricTestRunner.class)
public class SuggestUseCaseTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // routeHttp() makes the server take the HTTP requests the delegate sends.
        server = StubServer.start(0).routeHttp();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void typedPrefixGivesMatchingSuggestionsAndIsCached() {
        SuggestUseCase useCase = new SuggestUseCase(new SuggestSearchDelegate());
        GeoPoint point = new LatLngPoint(59.33, 18.06);

        // toBlocking().first() waits for the first emitted response, so the network call finishes
        // before the checks.
        SuggestResponse response = useCase.fetch("pizz", point).toBlocking().first();

        assertTrue(response.count() > 0);
        // The pattern accepts the prefix at the start or after any non-word character. For
        // example, "bella pizza" matches with "bella " as the optional group, while "xpizza" does
        // not match.
        for (Suggestion suggestion : response.getSuggestions()) {
            // the server matches word prefixes ("Bella Pizza"), as the adapter's highlighter marks words anywhere
            assertTrue(suggestion.getText(), suggestion.getText().toLowerCase().matches("(.*\\W)?pizz.*"));
        }
        // With the server gone, a second network request would fail, so the next fetch can only
        // succeed from the cache.
        server.stop();
        // the same query and point are answered from the one-entry cache, without the server
        assertSame(response, useCase.fetch("pizz", point).toBlocking().first());
    }
}
