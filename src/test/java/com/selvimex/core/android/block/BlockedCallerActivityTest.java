/*
 * Fills the block-list database with two callers and opens the blocked-callers screen. It checks
 * the order of the list, that tapping the top row dials that number, and that the clear button
 * empties the list and hides itself. The database is emptied after each test.
 */
package com.selvimex.core.android.block;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvimex.core.android.block.activity.BlockedCallerActivity;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.database.RealmManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import io.realm.Realm;

/** The blocked-callers screen lists the block list, newest call first, opens a caller and clears the list. */
@RunWith(RobolectricTestRunner.class)
public class BlockedCallerActivityTest {

    /**
     * Deletes every BlockedCaller, so the rows written here do not show up in later tests that
     * read the same database.
     */
    @After
    public void clear() {
        Realm realm = RealmManager.getBlockedPhonesConfig();
        realm.beginTransaction();
        realm.delete(BlockedCaller.class);
        realm.commitTransaction();
    }

    @Test
    public void listsBlockedCallersAndClearsThem() {
        Realm realm = RealmManager.getBlockedPhonesConfig();
        realm.beginTransaction();
        realm.copyToRealm(new BlockedCaller("Old caller", "+46811111111", null, 1000, 1, null));
        // The second caller has the later call date, 2000 against 1000, so it is expected at
        // position 0.
        realm.copyToRealm(new BlockedCaller("New caller", "+46822222222", null, 2000, 3, null));
        realm.commitTransaction();

        BlockedCallerActivity activity = Robolectric.setupActivity(BlockedCallerActivity.class);
        RecyclerView list = activity.findViewById(ResourceIds.blocked_phone_recycler_view);
        list.measure(0, 0);
        // Measure and layout make the RecyclerView bind view holders. Without them,
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // Position 0 holds the newer caller, so the tap dials +46822222222.
        assertEquals("tel:+46822222222", opened.getDataString());
        View clear = activity.findViewById(ResourceIds.block_caller_clear);
        // Kept in the floating menu (hidden until the menu opens) while there is something to clear.
        assertEquals(View.INVISIBLE, clear.getVisibility());

        clear.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        // Once the list is empty, the button goes from INVISIBLE to GONE.
        assertEquals(View.GONE, clear.getVisibility());
    }
}
