/*
 * Feeds raw answers from a local StubServer into the XI parser and checks the models it builds.
 * search() downloads the answer for a query with a fixed page size and offset and parses the whole
 * byte array. The company test walks one hit through name, street, phone number, coordinate and
 * structured opening hours. The person test checks the person hits and their postal areas.
 */
package com.selvimex.core.android.searchapi.xi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/** The XI answer is read into the search models: hits, addresses, numbers, positions and opening hours. */
public class XIApiParserTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // No routeHttp() here: the request below goes straight to baseUrl() with a plain URL
        // connection.
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private SearchResponse search(String query) throws Exception {
        // The query is put into the URL unencoded, which works for the single plain words the
        // tests pass. It asks for the first 25 hits.
        try (InputStream in = new URL(server.baseUrl() + "/xi/search?q=" + query + "&page_size=25&offset=0").openStream()) {
            // readAllBytes() needs the whole answer in memory; the parser works on the complete
            // byte array, not a stream.
            return new XIApiParser().parse(in.readAllBytes());
        }
    }

    @Test
    public void companyHitsAreReadWithTheirDetails() throws Exception {
        SearchResponse response = search("pizza");

        assertEquals("yp", response.getDispl().getIndex());
        // Four company hits for this query, the same count the service test stores.
        assertEquals(4, response.getSearch().getYp().getTotalHits());
        YpFeature first = response.getSearch().getYp().getListing().get(0);
        assertTrue(first.getCompanyInfo().getCompanyName().toLowerCase().contains("pizz"));
        assertTrue(first.getAddress().getStreet().getName().length() > 0);
        assertTrue(first.getPhoneNumbers()[0].getPhoneNumber().length() > 0);
        // The y coordinate arrives as a string and is parsed here; only its range is checked.
        assertTrue(Double.parseDouble(first.getLocation().getCoordinate()[0].getyCoord()) > 59);
        Period hours = first.getProducts().getOpeningHoursStructured().getPeriods()[0];
        // Monday's ordinal is 1, so days are numbered from Monday and not from 0.
        assertEquals(1, hours.getWeek().getMon().getDayOrdinal());
        // The opening time is read as text of five characters, as in a time written 10:00.
        assertEquals(5, hours.getWeek().getMon().getOpen()[0].getFrom().length());
    }

    @Test
    public void personHitsAreReadWithTheirAddresses() throws Exception {
        SearchResponse response = search("lind");

        // This query gives person hits, read from a separate part of the answer from the company
        // hits.
        assertTrue(response.getSearch().getWp().getTotalHits() > 0);
        assertTrue(response.getSearch().getWp().getFeatures().get(0).getAddresses()[0].getPostArea().length() > 0);
    }
}
