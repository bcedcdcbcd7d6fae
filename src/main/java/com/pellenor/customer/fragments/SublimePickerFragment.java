/*
 * Shows the platform's DatePickerDialog or TimePickerDialog, set up from the library's
 * SublimeOptions. Each dialog's listener goes through onPicked, which passes the date, hour and
 * minute to the Callback with no recurrence. A cancel goes to onCancelled. Both paths check
 * callback for null, so picks made while none is set are dropped.
 */
package com.pellenor.customer.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date or time picker dialog set up by the SublimeOptions in argument "SUBLIME_OPTIONS". The
 * picked date (or the preset one, for a time) and the hour and minute (the preset ones, for a
 * date) go to the Callback; closing without picking calls onCancelled.
 */
public class SublimePickerFragment extends DialogFragment {
    private Callback callback;

    /**
     * This is a plain field, so a recreated fragment has no callback until this is called again.
     */
    public void setCallback(Callback c) {
        callback = c;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SublimeOptions options = getArguments().getParcelable("SUBLIME_OPTIONS");
        // Any picker other than TIME_PICKER gets the date dialog.
        if (options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER) {
            return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // The time dialog picks no date, so the options' preset date parameters go
                    // back unchanged.
                    onPicked(options.getDateParams(), hourOfDay, minute);
                }
            }, options.getHourOfDay(), options.getMinute(), options.is24HourView());
        }
        // The date dialog opens on the start date of the options' date parameters.
        Calendar preset = options.getDateParams().getStartDate();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // clear() zeroes every field, so the result is the picked day at 00:00:00.000
                // rather than the current clock time.
                date.clear();
                // DatePicker's month is zero-based like Calendar's, so it is passed through
                // unchanged.
                date.set(year, month, dayOfMonth);
                // The date dialog picks no time, so the preset hour and minute from the options
                // are returned.
                onPicked(new SelectedDate(date), options.getHourOfDay(), options.getMinute());
            }
        }, preset.get(Calendar.YEAR), preset.get(Calendar.MONTH), preset.get(Calendar.DAY_OF_MONTH));
        // Bounds are set only when the options give one. Both are milliseconds, the unit
        // DatePicker expects.
        if (options.getMinDate() != SublimeOptions.NO_BOUND) {
            dialog.getDatePicker().setMinDate(options.getMinDate());
        }
        if (options.getMaxDate() != SublimeOptions.NO_BOUND) {
            dialog.getDatePicker().setMaxDate(options.getMaxDate());
        }
        return dialog;
    }

    private void onPicked(SelectedDate selectedDate, int hourOfDay, int minute) {
        if (callback != null) {
            // These dialogs have no recurrence picker, so the recurrence is always DOES_NOT_REPEAT
            // with a null rule.
            callback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute,
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called for a back press or an outside tap; a pick closes the dialog without cancelling,
        // so onCancelled does not follow onPicked.
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /**
     * Mirrors the library picker's result shape, so callers get the same arguments whichever
     * dialog ran.
     */
    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }
}
