/*
 * Runs the map activity under Robolectric against a local HTTP server and opens a company page by
 * posting a LocationLabel. It then opens the gallery and the full-screen pager through the real
 * views. The test polls the cache Realm until the page has stored both the company detail and its
 * social hub image collection. It adds video and slideshow media to the stored company and posts a
 * ClickLogEntry, then waits for the gallery's adapter. After checking the items it lays out the
 * list, clicks the last item, and expects the pager to show as many pages as the adapter's visible
 * items, with the last page selected.
 */
package com.selvimex.core.android.images.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.database.CacheConfigSupplier;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.command.LocationLabel;
import com.selvimex.core.android.map.model.LatLngPoint;
import com.selvimex.core.android.search.result.ClickLogEntry;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.socialhub.realm.model.ui.SHImageCollectionUI;
import com.selvimex.core.android.socialhub.imagelayout.ImageItem;
import com.selvimex.core.android.testing.AppServices;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.resources.ResourceIds;
import stubserver.StubServer;

/** The company gallery opened from the company page: its video, slideshow and social hub images, and a tap into the pager. */
@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {
    private StubServer server;
    private ActivityController<MapActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and routeHttp sends the app's HTTP traffic
        // here.
        server = StubServer.start(0).routeHttp();
        com.facebook.soloader.SoLoader.setInTestMode();
        new LookupSettings(RuntimeEnvironment.getApplication()).setConsentDecisionMade(true);
        // The app services are bound before the activity is built.
        AppServices.bindAll();
        controller = Robolectric.buildActivity(MapActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Wound down in lifecycle order before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Media added to the company that the company page stored (the stand-in server's company page has none). */
    private static void companyMedia(String id) {
        // The same cache Realm that companyPageStored polls, so this edits the record that the
        // company page stored.
        Realm realm = new CacheConfigSupplier().get();
        realm.beginTransaction();
        // findFirst gives null for an unknown id, so this must only run after companyPageStored
        // has returned true.
        CompanyDetailRealm company = realm.where(CompanyDetailRealm.class).equalTo("selvimexId", id).findFirst();
        company.setMobileVideoUrl("http://127.0.0.1:8089/img/video/" + id + ".mp4");
        company.setMobileVideoThumbnailUrl("http://127.0.0.1:8089/img/video/" + id + ".jpg");
        LabeledLinkRealm link = new LabeledLinkRealm();
        link.setHref("http://127.0.0.1:8089/img/slide/" + id + "-1.jpg");
        RealmList<LabeledLinkRealm> slides = new RealmList<>();
        slides.add(link);
        company.setMobileSlideshowImages(slides);
        realm.commitTransaction();
        realm.close();
    }

    private static boolean companyPageStored(String id) {
        Realm realm = new CacheConfigSupplier().get();
        // Both records are needed: the social hub collection keyed by ecoId and the company keyed
        // by selvimexId, each under the same id.
        boolean stored = realm.where(SHImageCollectionUI.class).equalTo("ecoId", id).findFirst() != null
                && realm.where(CompanyDetailRealm.class).equalTo("selvimexId", id).findFirst() != null;
        // Closed before returning, because every poll opens a new instance.
        realm.close();
        return stored;
    }

    @Test
    public void galleryShowsVideoImagesAndSocialHubImagesAndATapOpensThePager() throws Exception {
        MapActivity activity = controller.get();
        // the company page (kept on the back stack, so the cache cleanup leaves its data) loads the company's
        // social hub images, and its gallery link opens the gallery
        CoreApplication.getEventBus().post(new LocationLabel("c005", new LatLngPoint(59.33334, 17.99879)));
        // Polls up to 60 s, idling the main looper each round so the page's work can run.
        for (int i = 0; i < 1200 && !companyPageStored("c005"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("waited 60 s for the company page's stored data", companyPageStored("c005"));
        // Added only after the page has stored the company, because companyMedia edits that stored
        // record.
        companyMedia("c005");
        CoreApplication.getEventBus().post(new ClickLogEntry("c005", "Café Kanelen", null, null));
        GalleryFragment gallery = null;
        GalleryAdapter adapter = null;
        // The fragment, list and adapter are re-read each round, since the gallery may not be
        // added or inflated yet.
        for (int i = 0; i < 1200 && adapter == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            gallery = (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag(GalleryFragment.TAG);
            RecyclerView list = gallery == null || gallery.getView() == null ? null : gallery.getView().findViewById(ResourceIds.image_gallery_recycler);
            adapter = list == null ? null : (GalleryAdapter) list.getAdapter();
        }
        assertNotNull("no gallery after 60 s", adapter);
        List<ImageItem> items = adapter.getItems();
        // The first item is the featured video thumbnail; the slide and the social hub image are
        // only checked for presence.
        assertTrue(items.get(0).isFeatured());
        assertEquals("http://127.0.0.1:8089/img/video/c005.jpg", items.get(0).getUrl());
        assertTrue(items.stream().anyMatch(item -> item.getUrl().contains("/img/slide/c005-1.jpg")));
        assertTrue(items.stream().anyMatch(item -> item.getUrl().contains("/img/social/c005_1")));

        RecyclerView list = gallery.getView().findViewById(ResourceIds.image_gallery_recycler);
        // measure(0, 0) passes size 0 in UNSPECIFIED mode, and the layout at 1080 by 1920 creates
        // the child views. getChildAt counts only the laid-out children, so items.size() - 1 is
        // the last item only when every item got a child view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(items.size() - 1).performClick();
        ShadowLooper.idleMainLooper();
        // The pager is a different GalleryFragment class, found under its CLASS_NAME tag.
        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag(com.selvimex.core.android.gallery.GalleryFragment.CLASS_NAME);
        assertNotNull("no full-screen pager", pager);
        ViewPager pages = pager.getView().findViewById(ResourceIds.gallery_viewpager);
        // The page count matches the adapter's visible items, not its full item list.
        assertEquals(adapter.getVisibleItems().size(), pages.getAdapter().getCount());
        // The pager opens on its last page, matching the last item that was tapped.
        assertEquals(pages.getAdapter().getCount() - 1, pages.getCurrentItem());
    }
}
