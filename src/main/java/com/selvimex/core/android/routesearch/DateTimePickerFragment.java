/*
 * Wraps DateTimePickerDialog in a DialogFragment. newInstance stores a DateTimeSelection as the
 * fragment arguments, onCreateDialog turns it into picker values, and the chosen selection comes
 * back through onDateTimeSet to the listener given by setListener. An OnShowListener rewires the
 * dialog's neutral button so that it resets the pickers to the current time.
 */
package com.selvimex.core.android.routesearch;

import app.resources.ResourceIds2;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;


import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;

import java.util.Calendar;

public class DateTimePickerFragment extends DialogFragment implements DateTimePickerDialog.OnDateTimeSetListener {

    /**
     * Not kept in the arguments, so a fragment that the framework re-creates has no listener until
     * setListener is called again, and results are dropped until then.
     */
    private DateTimePickerDialog.OnDateTimeSetListener listener;

    public static DateTimePickerFragment newInstance(DateTimeSelection selection) {
        DateTimePickerFragment instance = new DateTimePickerFragment();
        instance.setArguments(selection.toBundle());
        return instance;
    }

    public void setListener(DateTimePickerDialog.OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DateTimeSelection selection = DateTimeSelection.fromBundle(getArguments());
        long timeMillis = selection.getTimeMillis();
        // A stored time of 0 means no fixed time: the calendar keeps the current moment, so the
        // pickers show now.
        if (timeMillis != 0) {
            calendar.setTimeInMillis(timeMillis);
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The 24-hour mode follows the device setting, not the selection.
        Dialog dialog = new DateTimePickerDialog(getActivity(), ResourceIds2.slide_in_dialog_theme, this, year, month, day, hour, minute,
                DateFormat.is24HourFormat(getActivity()), selection.isDepartureSelected());
        dialog.setOnShowListener(onShowListener);
        return dialog;
    }

    /**
     * Replacing the Button's click listener after the dialog is shown bypasses AlertDialog's own
     * button handler, so pressing Now resets the pickers while the dialog stays open. getButton
     * returns the button only once the dialog has been created, hence onShow.
     */
    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            final DateTimePickerDialog datetimeDialog = (DateTimePickerDialog) getDialog();
            Button neutral = datetimeDialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);
            neutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datetimeDialog.resetToNow();
                }
            });
        }
    };

    /**
     * Passes the selection through unchanged; it is dropped when no listener is set.
     */
    @Override
    public void onDateTimeSet(DateTimeSelection selection) {
        if (listener != null) {
            listener.onDateTimeSet(selection);
        }
    }
}
