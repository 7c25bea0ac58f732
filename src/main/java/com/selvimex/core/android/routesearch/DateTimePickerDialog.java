/*
 * Shows a dialog in which the user picks a month, day and time of day and chooses departure or
 * arrival, then hands the choice to a callback as a DateTimeSelection. The constructor adds the
 * buttons, inflates the layout and fills the pickers. The Done button runs submit, which reads the
 * pickers, builds a Calendar in the current year, moves past moments into the next year and passes
 * the result to notifyDateTimeSet. The picker's year is not used for the result. The neutral Now
 * button has no case in onClick; resetToNow is public so that a caller can wire that button to it.
 */
package com.selvimex.core.android.routesearch;

import com.selvimex.core.android.R;
import app.resources.StringIds;
import app.resources.ResourceIds;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;


import com.selvimex.core.android.routesearch.prefs.DateTimeSelection;
import com.selvimex.core.android.util.DateUtil;
import android.widget.DatePicker;
import android.widget.TimePicker;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {

    /**
     * May be null; submit then does nothing and no selection is reported.
     */
    private final OnDateTimeSetListener listener;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private int hour;
    private int minute;
    private boolean is24Hour;
    private ToggleGroupTableLayout toggleGroup;

    public interface OnDateTimeSetListener {
        void onDateTimeSet(DateTimeSelection selection);
    }

    /**
     * The date picker gets only month and day from the arguments; the year of the result is chosen
     * later in submit.
     */
    public DateTimePickerDialog(Context context, int theme, OnDateTimeSetListener callBack, int year, int monthOfYear, int dayOfMonth, int currentHour,
            int currentMinute, boolean is24HourView, boolean isDepartureSelected) {
        super(context, theme);
        this.listener = callBack;
        this.hour = currentHour;
        this.minute = currentMinute;
        this.is24Hour = is24HourView;

        Context themedContext = getContext();
        setButton(BUTTON_POSITIVE, themedContext.getText(StringIds.date_time_done), this);
        setButton(BUTTON_NEUTRAL, themedContext.getText(StringIds.time_now), this);
        setButton(BUTTON_NEGATIVE, themedContext.getText(StringIds.date_time_cancel), this);
        // An icon id of 0 leaves the dialog without an icon.
        setIcon(0);

        LayoutInflater inflater = (LayoutInflater) themedContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.route_date_time_picker_layout, null);
        setView(view);
        datePicker = (DatePicker) view.findViewById(ResourceIds.public_route_date_picker);
        // Passing this as the listener makes onDateChanged run on every date change the user
        // makes.
        datePicker.init(0, monthOfYear, dayOfMonth, this);
        datePicker.setAddStatesFromChildren(true);
        timePicker = (TimePicker) view.findViewById(ResourceIds.public_route_time_picker);
        timePicker.setAddStatesFromChildren(true);
        timePicker.setIs24HourView(this.is24Hour);
        timePicker.setCurrentHour(this.hour);
        timePicker.setCurrentMinute(this.minute);
        timePicker.setOnTimeChangedListener(this);

        // isDepartureSelected reads this toggle at submit time, so the state on Done counts, not
        // the isDepartureSelected argument.
        toggleGroup = (ToggleGroupTableLayout) view.findViewById(ResourceIds.departure_arrival_toggle);
        if (isDepartureSelected) {
            toggleGroup.setCheckedToggleButton(ResourceIds.departure_toggle_button);
        } else {
            toggleGroup.setCheckedToggleButton(ResourceIds.arrival_toggle_button);
        }
    }

    /**
     * If the chosen moment falls in the current minute, the selection carries only the departure
     * flag and no time; otherwise it carries the epoch millis. Example: at 10:15:20, choosing
     * today 10:15 gives the time-less form.
     */
    private void notifyDateTimeSet(Calendar time) {
        Date date = time.getTime();
        DateTimeSelection selection = DateUtil.isSameMinuteAsNow(date) ? new DateTimeSelection(isDepartureSelected()) : new DateTimeSelection(date
                .getTime(), isDepartureSelected());
        listener.onDateTimeSet(selection);
    }

    /**
     * Starts from the current moment, so seconds and milliseconds keep the values of the call time
     * and are not zeroed.
     */
    private Calendar createCalendar(int year, int month, int date, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    private boolean isDepartureSelected() {
        return toggleGroup.getCheckedToggleButtonId() == ResourceIds.departure_toggle_button;
    }

    /**
     * Focus is cleared first so that a value still being typed into a picker field is taken in
     * before the pickers are read.
     */
    private void submit() {
        if (listener != null) {
            datePicker.clearFocus();
            timePicker.clearFocus();
            int selectedMinute = timePicker.getCurrentMinute();
            int selectedHour = timePicker.getCurrentHour();
            Calendar localCalendar = Calendar.getInstance();
            // Example: on Dec 30 at 10:00, picking Jan 2 09:00 first builds Jan 2 of this year,
            // which is before now, so the year becomes next year. Picking today 09:00 also moves a
            // year ahead. Picking the current hour and minute does not move, because this Calendar
            // is taken after localCalendar.
            Calendar selectedTime = createCalendar(localCalendar.get(Calendar.YEAR), datePicker.getMonth(), datePicker.getDayOfMonth(), selectedHour,
                    selectedMinute);
            // Move a date in the past one year ahead.
            if (selectedTime.before(localCalendar)) {
                selectedTime.set(Calendar.YEAR, localCalendar.get(Calendar.YEAR) + 1);
            }
            notifyDateTimeSet(selectedTime);
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The time is read from the picker on submit.
    }

    /**
     * Re-initialises the picker with the reported month and day, year 0 and this listener again.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        datePicker.init(0, monthOfYear, dayOfMonth, this);
    }

    /**
     * Sets month, day, hour and minute from the clock but does not submit and leaves the
     * departure/arrival toggle as it is.
     */
    public void resetToNow() {
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        datePicker.updateDate(0, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * Only Done and Cancel have cases; the neutral button falls through to default and does
     * nothing here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                submit();
                break;
            case BUTTON_NEGATIVE:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the dialog window span the full width, with a height that fits its content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the picker values under string keys that onRestoreInstanceState reads back.
     */
    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt("year", datePicker.getYear());
        state.putInt("month", datePicker.getMonth());
        state.putInt("day", datePicker.getDayOfMonth());
        state.putInt("hour", timePicker.getCurrentHour());
        state.putInt("minute", timePicker.getCurrentMinute());
        state.putBoolean("is24hour", timePicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The date picker is re-initialised with month and day only; the 24-hour mode is set
        // before hour and minute are put back.
        super.onRestoreInstanceState(savedInstanceState);
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        datePicker.init(0, month, day, this);
        int hour = savedInstanceState.getInt("hour");
        int minute = savedInstanceState.getInt("minute");
        timePicker.setIs24HourView(savedInstanceState.getBoolean("is24hour"));
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }
}
