package com.valbenia.nock.strickclock.pickview;

/**
 * Holds the kinds of time picker that WheelTime can show.
 */
public class TimePickerView {

    public enum Type {
        /**
         * Only the hour and minute wheels.
         */
        HOURS_MINS
    }
}
