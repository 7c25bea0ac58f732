/*
 * Tests the consent flow of the caller-ID settings screen and its other entries. answerConsent
 * sets up AndroidLookupPreferenceActivity, ticks the lookup checkbox and answers
 * NumberLookupDialogFragment with the given button. It returns the checkbox's final state after
 * asserting that state matches LookupSettings. The two consent tests differ only in the button,
 * and the third checks the block and popup-position preferences and that the blocked-callers entry
 * opens BlockedCallerActivity.
 */
package com.selvimex.core.android.lookup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;

import com.selvimex.core.android.block.activity.BlockedCallerActivity;
import com.selvimex.core.android.lookup.NumberLookupDialogFragment;
import com.selvimex.core.android.lookup.settings.LookupSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import app.resources.StringIds;

/** Turning caller ID on in its settings screen asks for consent (the lookup is on only once allowed); the screen opens the blocked list. */
@RunWith(RobolectricTestRunner.class)
public class LookupPreferenceTest {

    @SuppressWarnings("deprecation")
    private boolean answerConsent(int button) {
        AndroidLookupPreferenceActivity activity = Robolectric.setupActivity(AndroidLookupPreferenceActivity.class);
        CheckBoxPreference lookup = (CheckBoxPreference) activity.findPreference(
                activity.getString(StringIds.lookup_settings_activity_lookup_active_title_id));
        // Set and then passed to the listener by hand, as a tap would do; the listener turns it
        // back off until consent is given.
        lookup.setChecked(true);
        lookup.getOnPreferenceClickListener().onPreferenceClick(lookup);
        assertFalse("stays off until allowed", lookup.isChecked());

        // The dialog is added by a fragment transaction, so pending ones run before it is found by
        // tag.
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NumberLookupDialogFragment.DIALOG_TAG);
        dialog.getView().findViewById(button).performClick();
        // Runs what the button click posted before the state is read.
        ShadowLooper.idleMainLooper();
        // Whichever button was pressed, the checkbox and the stored setting must agree.
        assertTrue(lookup.isChecked() == new LookupSettings(activity).isLookupActive());
        return lookup.isChecked();
    }

    @Test
    public void allowingTurnsTheLookupOn() {
        assertTrue(answerConsent(ResourceIds.number_lookup_agree_btn));
    }

    @Test
    public void refusingLeavesItOff() {
        assertFalse(answerConsent(ResourceIds.number_lookup_refuse_btn));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void theScreenHoldsTheBlockAndPopupSettingsAndOpensTheBlockedList() {
        AndroidLookupPreferenceActivity activity = Robolectric.setupActivity(AndroidLookupPreferenceActivity.class);
        assertNotNull(activity.findPreference(activity.getString(StringIds.lookup_settings_activity_block_caller_block_unknown_active)));
        assertNotNull(activity.findPreference(activity.getString(StringIds.lookup_settings_activity_popup_position_key)));

        ListView list = activity.getListView();
        // A measured and laid-out list gives its rows a size before the item click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Finds the entry by its title, so the test does not depend on its position in the
            // list.
            if (activity.getString(StringIds.blocked_callers).equals(((Preference) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, i);
            }
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockedCallerActivity.class.getName(), opened.getComponent().getClassName());
    }
}
