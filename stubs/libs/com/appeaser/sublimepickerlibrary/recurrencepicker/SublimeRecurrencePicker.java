// Stand-in for SublimePicker (com.appeaser.sublimepickerlibrary): the registry does not serve it.
package com.appeaser.sublimepickerlibrary.recurrencepicker;

/**
 * Holds the repeat choices a picker reports with its date and time.
 */
public class SublimeRecurrencePicker {

    private SublimeRecurrencePicker() {
    }

    /**
     * How a picked date repeats. The app picks single dates only.
     */
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
