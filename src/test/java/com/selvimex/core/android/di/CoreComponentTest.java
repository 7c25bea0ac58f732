/*
 * Checks that the application built its dependency graph during startup and injected itself from
 * it. The graph's context must be the application context, and the injected fields and the HTTP
 * client must be present. Each activity class must also map to its own component builder, and the
 * map component must yield further sub-components.
 */
package com.selvimex.core.android.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.di.MapComponent;
import com.selvimex.core.android.map.di.MapModule;
import com.selvimex.core.android.proposition.activity.PropositionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application builds the graph in onCreate and injects itself from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreComponentTest {

    @Test
    public void appStartBuildsTheGraphAndInjectsTheApplication() {
        // The cast holds because, with no @Config application, Robolectric creates the application
        // class named in the manifest.
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();

        ApplicationGraph graph = CoreApplication.getComponent();
        assertNotNull(graph);
        // The very same context object, not merely an equal one.
        assertSame(app.getApplicationContext(), graph.getContext());
        // injected HttpClientFactory hands out the client the API clients use
        assertNotNull(app.getSettingsHelper());
        assertNotNull(graph.getHttpClient());
        // injected activity builders give each screen its sub-graph
        assertTrue(app.builderFor(PropositionActivity.class) instanceof com.selvimex.core.android.di.factory.PropositionComponent.Builder);
        // The map builder needs a MapModule before build, and the resulting component must then
        // yield both sub-component builders.
        MapComponent map = ((MapComponent.Builder) app.builderFor(MapActivity.class)).module(new MapModule()).build();
        assertNotNull(map.getShowOnMapComponent().build());
        assertNotNull(map.getPropositionComponentBuilder().build());
    }
}
