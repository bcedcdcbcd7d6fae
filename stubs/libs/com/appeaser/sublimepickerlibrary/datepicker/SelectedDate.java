// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the registry does not serve it.
package com.appeaser.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/**
 * A picked date, or a range of dates from start to end.
 */
public class SelectedDate {

    private final Calendar startDate;
    private final Calendar endDate;

    public SelectedDate(Calendar date) {
        this(date, date);
    }

    public SelectedDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }
}
