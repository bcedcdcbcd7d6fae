// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker): the registry does not
// serve it. It shows the platform date picker, then the platform time picker.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * Told the date and time picked, or that the picker was cancelled.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
