/*
 * Contract for anything that can show a map state together with a description string.
 */
package com.selvimex.core.android.showonmap.launch;

import com.selvimex.core.android.location2.MapState;

public interface PropositionLauncher {
    void show(MapState mapState, String str);
}
