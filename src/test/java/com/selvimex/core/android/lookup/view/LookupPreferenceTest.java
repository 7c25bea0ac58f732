package com.selvimex.core.android.lookup.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.preference.CheckBoxPreference;

import com.selvimex.core.android.lookup.NumberLookupDialogFragment;
import com.selvimex.core.android.lookup.settings.LookupSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.resources.ResourceIds;
import app.resources.StringIds;

/** Turning caller ID on in its settings screen asks for consent; the lookup is on only once allowed. */
@RunWith(RobolectricTestRunner.class)
public class LookupPreferenceTest {

    @SuppressWarnings("deprecation")
    private boolean answerConsent(int button) {
        AndroidLookupPreferenceActivity activity = Robolectric.setupActivity(AndroidLookupPreferenceActivity.class);
        CheckBoxPreference lookup = (CheckBoxPreference) activity.findPreference(
                activity.getString(StringIds.lookup_settings_activity_lookup_active_title_id));
        lookup.setChecked(true);
        lookup.getOnPreferenceClickListener().onPreferenceClick(lookup);
        assertFalse("stays off until allowed", lookup.isChecked());

        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NumberLookupDialogFragment.DIALOG_TAG);
        dialog.getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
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
}
