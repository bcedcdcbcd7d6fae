/*
 * Opens modal picker dialogs over a BaseActivity's support fragment manager: a time picker, a
 * single-date picker limited to days after the current moment, a recurrence picker seeded with a
 * start and end date, and a separate term-range picker. The three SublimePickerFragment variants
 * each fill a SublimeOptions and pass it to showPicker, which puts it into the fragment's
 * arguments and shows the dialog. Chosen values come back through the caller's callback, not a
 * return value. The shared instance keeps no state between calls.
 */
package com.pellenor.customer.utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.format.DateUtils;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.pellenor.customer.activities.BaseActivity;
import com.pellenor.customer.fragments.SublimePickerFragment;
import com.pellenor.customer.fragments.TermRangePickerFragment;

import java.util.Calendar;

public class DateTimePicker {
    /**
     * Created eagerly, so the null check in getInstance only matters if this field is cleared.
     */
    private static DateTimePicker ourInstance = new DateTimePicker();

    public static DateTimePicker getInstance() {
        if (ourInstance == null) {
            ourInstance = new DateTimePicker();
        }
        return ourInstance;
    }

    public void showTimePicker(BaseActivity activity, int hourOfDay, int minute, boolean is24HourFormat, SublimePickerFragment.Callback callback) {
        SublimeOptions options = new SublimeOptions().setTimeParams(hourOfDay, minute,
                is24HourFormat);

        // The display flags start empty and get exactly one picker bit, matching the picker set as
        // the one to show.
        int displayOptions = 0;
        displayOptions |= SublimeOptions.ACTIVATE_TIME_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.TIME_PICKER);

        showPicker(activity, options, displayOptions, callback);
    }

    public void showDatePicker(BaseActivity activity, Calendar calendar, SublimePickerFragment.Callback callback) {
        SublimeOptions options = new SublimeOptions();

        int displayOptions = 0;
        displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setCanPickDateRange(false);

        // The lower bound is the current time plus 24*3600*1000 = 86,400,000 ms (one day). That
        // product fits in an int, so it does not overflow before it is widened to long. The upper
        // bound is passed as Long.MIN_VALUE.
        options.setDateRange(System.currentTimeMillis() + 24*3600*1000, Long.MIN_VALUE);

        // If the preset date is today, it moves forward one day so the initial selection is not
        // below the one-day minimum. This changes the caller's Calendar object itself.
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            calendar.add(Calendar.DATE, 1);
        }
        options.setDateParams(calendar);

        showPicker(activity, options, displayOptions, callback);
    }

    public void showRangePicker(BaseActivity activity, Calendar start, Calendar end, SublimePickerFragment.Callback callback) {
        // Start and end only seed the recurrence picker. Date-range picking is switched on, but
        // the picker shown is the repeat-option one.
        SublimeOptions options = new SublimeOptions().setDateParams(start, end);

        int displayOptions = 0;
        displayOptions |= SublimeOptions.ACTIVATE_RECURRENCE_PICKER;
        options.setPickerToShow(SublimeOptions.Picker.REPEAT_OPTION_PICKER);
        options.setCanPickDateRange(true);

        showPicker(activity, options, displayOptions, callback);
    }

    private void showPicker(BaseActivity activity, SublimeOptions options, int displayOptions, SublimePickerFragment.Callback callback) {
        SublimePickerFragment pickerFrag = new SublimePickerFragment();

        pickerFrag.setCallback(callback);
        // Options
        options.setDisplayOptions(displayOptions);
        // Only the options half of the pair goes into the bundle. The options travel in the
        // fragment's arguments under the key SUBLIME_OPTIONS.
        Pair<Boolean, SublimeOptions> optionsPair = new Pair<>(displayOptions != 0 ? true : false,
                options);

        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(activity.getSupportFragmentManager(), "SUBLIME PICKER");
    }

    public void showTermRangePicker(BaseActivity activity, TermRangePickerFragment.Callback callback) {
        TermRangePickerFragment pickerFrag = new TermRangePickerFragment();
        pickerFrag.setCallback(callback);
        pickerFrag.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(activity.getSupportFragmentManager(), "TERM RANGE PICKER");
    }
}
