// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the registry does not serve it.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;

import java.util.Calendar;

/**
 * What a picker dialog shows: which picker first, which pickers are on (ACTIVATE_ flags), the
 * preset date or dates, the preset time and the date range allowed. It travels as a fragment
 * argument.
 */
public class SublimeOptions implements Parcelable {

    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;
    public static final int ACTIVATE_RECURRENCE_PICKER = 0x04;

    /**
     * A date range bound that is not set.
     */
    public static final long NO_BOUND = Long.MIN_VALUE;

    /**
     * The picker shown first.
     */
    public enum Picker {
        DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER
    }

    private Picker pickerToShow = Picker.DATE_PICKER;
    private int displayOptions = ACTIVATE_DATE_PICKER;
    private boolean canPickDateRange;
    private long minDate = NO_BOUND;
    private long maxDate = NO_BOUND;
    private Calendar startDate;
    private Calendar endDate;
    private int hourOfDay;
    private int minute;
    private boolean is24HourView;

    public SublimeOptions() {
        Calendar now = Calendar.getInstance();
        hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    /**
     * Any int is stored here without a check, unlike SublimePicker, whose setter throws
     * IllegalArgumentException for display options it does not accept.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    /**
     * Bounds in epoch milliseconds; {@link #NO_BOUND} leaves a side open.
     */
    public SublimeOptions setDateRange(long minDate, long maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        return this;
    }

    public SublimeOptions setDateParams(Calendar date) {
        return setDateParams(date, date);
    }

    public SublimeOptions setDateParams(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.is24HourView = is24HourView;
        return this;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public long getMinDate() {
        return minDate;
    }

    public long getMaxDate() {
        return maxDate;
    }

    /**
     * The preset date or range; today when none was given.
     */
    public SelectedDate getDateParams() {
        if (startDate == null) {
            return new SelectedDate(Calendar.getInstance());
        }
        return new SelectedDate(startDate, endDate);
    }

    public int getHourOfDay() {
        return hourOfDay;
    }

    public int getMinute() {
        return minute;
    }

    public boolean is24HourView() {
        return is24HourView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pickerToShow.name());
        dest.writeInt(displayOptions);
        dest.writeInt(canPickDateRange ? 1 : 0);
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
        writeCalendar(dest, startDate);
        writeCalendar(dest, endDate);
        dest.writeInt(hourOfDay);
        dest.writeInt(minute);
        dest.writeInt(is24HourView ? 1 : 0);
    }

    private static void writeCalendar(Parcel dest, Calendar calendar) {
        dest.writeInt(calendar != null ? 1 : 0);
        if (calendar != null) {
            dest.writeLong(calendar.getTimeInMillis());
        }
    }

    private static Calendar readCalendar(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(in.readLong());
        return calendar;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            SublimeOptions options = new SublimeOptions();
            options.pickerToShow = Picker.valueOf(in.readString());
            options.displayOptions = in.readInt();
            options.canPickDateRange = in.readInt() != 0;
            options.minDate = in.readLong();
            options.maxDate = in.readLong();
            options.startDate = readCalendar(in);
            options.endDate = readCalendar(in);
            options.hourOfDay = in.readInt();
            options.minute = in.readInt();
            options.is24HourView = in.readInt() != 0;
            return options;
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
