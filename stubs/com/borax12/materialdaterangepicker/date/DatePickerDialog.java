// Stand-in for the material date range picker: a dialog with a start and an end date picker that
// reports both dates to its listener when confirmed. Months count from 0, as in Calendar.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;
    private int[] start;
    private int[] end;
    private Calendar minDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear,
            int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd, Calendar minDate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.start = new int[] {year, monthOfYear, dayOfMonth};
        dialog.end = new int[] {yearEnd, monthOfYearEnd, dayOfMonthEnd};
        dialog.minDate = minDate;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker startPicker = picker(start);
        DatePicker endPicker = picker(end);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(startPicker);
        layout.addView(endPicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSet(this, startPicker.getYear(), startPicker.getMonth(),
                                startPicker.getDayOfMonth(), endPicker.getYear(), endPicker.getMonth(),
                                endPicker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private DatePicker picker(int[] date) {
        DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        if (minDate != null) picker.setMinDate(minDate.getTimeInMillis());
        if (date != null) picker.updateDate(date[0], date[1], date[2]);
        return picker;
    }
}
