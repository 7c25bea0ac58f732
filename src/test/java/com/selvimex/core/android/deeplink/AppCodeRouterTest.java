/*
 * Checks that AppCodeRouter turns an app code into a DeepLinkHandler. The "dgs" code yields a
 * handler that accepts a path ending in a search segment and reads the term from the segments
 * before it. The "se" code yields no handler, and an unknown code is refused when the router is
 * constructed.
 */
package com.selvimex.core.android.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deep links: the app code picks the handler, and the DGS handler reads the search term from the path. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCodeRouterTest {

    @Test
    public void dgsSearchLinkGivesItsTerm() {
        DeepLinkHandler handler = new AppCodeRouter("dgs").createHandler();
        Uri link = Uri.parse("https://www.example.dk/pizza/k\u00f8benhavn/s\u00f8g.cs");
        assertTrue(handler.accepts(link));
        // The expected term keeps a trailing space: each segment before the last one is followed
        // by a single space.
        assertEquals("pizza k\u00f8benhavn ", handler.getSearchTerm(link));
        // A path that has only the term segment, with no final search segment, must be refused.
        assertFalse(handler.accepts(Uri.parse("https://www.example.dk/pizza")));
    }

    @Test
    public void otherAppsHaveNoHandlerAndUnknownCodesFail() {
        assertNull(new AppCodeRouter("se").createHandler());
        // Catching the exception ends the test as a pass; reaching the throw below means the
        // constructor returned normally for an unknown code.
        try {
            new AppCodeRouter("xx");
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("unknown app code accepted");
    }
}
