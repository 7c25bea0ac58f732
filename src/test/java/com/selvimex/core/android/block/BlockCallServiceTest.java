/*
 * Checks how BlockCallService keeps the block list as BlockedCallEvents arrive on the event bus.
 * The service writes to the database off the test thread, so stored polls the database until the
 * expected state shows up. Blocking twice must merge into one entry with the call counts added
 * together, and unblocking must remove the entry.
 */
package com.selvimex.core.android.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.event.BlockedCallEvent;
import com.selvimex.core.android.block.model.BlockedCaller;
import com.selvimex.core.android.block.service.BlockCallService;
import com.selvimex.core.android.database.RealmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Block-list changes: blocking a blocked caller again keeps one entry with the calls added up; unblocking removes it. */
@RunWith(RobolectricTestRunner.class)
public class BlockCallServiceTest {

    private static final String NUMBER = "+46811111111";

    private static BlockedCaller stored(int calls) throws InterruptedException {
        BlockedCaller found = null;
        // Up to 3000 rounds, with a 20 ms sleep after each, which is about 60 s. The sleep sits in
        // the update part, so the first check happens at once.
        for (int i = 0; i < 3000; i++, Thread.sleep(20)) {
            found = RealmManager.getBlockedPhonesConfig().where(BlockedCaller.class).equalTo(BlockedCaller.NUMBER_FIELD, NUMBER).findFirst();
            // A negative count means waiting for the caller to be gone, and found is then null
            // when it returns. Otherwise it waits for an entry with exactly that many calls.
            if (calls < 0 ? found == null : found != null && found.getNumberOfBlockedCalls() == calls) {
                return found;
            }
        }
        throw new AssertionError(calls < 0 ? "the caller still blocked after 60 s" : "no blocked caller with " + calls + " calls after 60 s");
    }

    @Test
    public void blockingAgainAddsTheCallsAndUnblockingRemovesTheCaller() throws Exception {
        // Creating the service is what makes it react to the events posted below, and it is
        // destroyed at the end.
        org.robolectric.android.controller.ServiceController<BlockCallService> service = Robolectric.buildService(BlockCallService.class).create();
        CoreApplication.getEventBus().post(new BlockedCallEvent(true, new BlockedCaller("Caller", NUMBER, null, 1000, 2, null)));
        assertEquals(2, stored(2).getNumberOfBlockedCalls());

        CoreApplication.getEventBus().post(new BlockedCallEvent(true, new BlockedCaller("Caller", NUMBER, null, 2000, 1, null)));
        // 2 calls from the first event plus 1 from the second make 3. The later call date of 2000
        // replaces 1000, and there is still a single entry.
        BlockedCaller again = stored(3);
        assertEquals(3, again.getNumberOfBlockedCalls());
        assertEquals(2000, again.getLastCallDate());
        assertEquals(1, RealmManager.getBlockedPhonesConfig().where(BlockedCaller.class).findAll().size());

        CoreApplication.getEventBus().post(new BlockedCallEvent(false, new BlockedCaller("Caller", NUMBER, null, 3000, 0, null)));
        // false in the event means unblock. The caller's other values do not matter, because the
        // entry is found by number and removed.
        assertNull(stored(-1));
        service.destroy();
    }
}
