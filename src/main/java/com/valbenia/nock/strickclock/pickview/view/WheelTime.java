/*
 * Finds five NumberPicker wheels in a picker layout, gives each its range, and reads them back as
 * one formatted time string. The constructor must run first because it finds the wheels. After
 * that, setPicker loads Calendar-style values into the wheels, setCyclic sets wrap-around on all
 * five, and getTime reads them back through a Calendar. For HOURS_MINS the date wheels are only
 * hidden and still hold values, so getTime always includes a date part.
 */
package com.valbenia.nock.strickclock.pickview.view;

import android.view.View;

import com.valbenia.nock.strickclock.R;
import com.valbenia.nock.strickclock.pickview.TimePickerView;
import com.valbenia.nock.strickclock.pickview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The year, month, day, hour and minute wheels of a time picker layout, read together as one
 * time.
 */
public class WheelTime {
    /**
     * Zero-padded with 24-hour hours, so 7:05 in the evening formats as 19:05.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;

    public WheelTime(View view, TimePickerView.Type type) {
        wv_year = view.findViewById(R.id.year);
        wv_month = view.findViewById(R.id.month);
        wv_day = view.findViewById(R.id.day);
        wv_hours = view.findViewById(R.id.hour);
        wv_mins = view.findViewById(R.id.min);
        wv_year.setMinValue(1900);
        wv_year.setMaxValue(2100);
        wv_month.setMinValue(1);
        wv_month.setMaxValue(12);
        wv_day.setMinValue(1);
        // The day wheel allows 1 to 31 whatever the month. getTime's lenient Calendar rolls an
        // excess day into the next month, so February 30 in a non-leap year becomes March 2.
        wv_day.setMaxValue(31);
        wv_hours.setMinValue(0);
        wv_hours.setMaxValue(23);
        wv_mins.setMinValue(0);
        wv_mins.setMaxValue(59);
        if (type == TimePickerView.Type.HOURS_MINS) {
            wv_year.setVisibility(View.GONE);
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }
    }

    /**
     * @param month 0 January … 11 December, as Calendar counts
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        wv_year.setValue(year);
        // Turns Calendar's 0-based month into the wheel's 1 to 12, so 0 shows as 1.
        wv_month.setValue(month + 1);
        wv_day.setValue(day);
        wv_hours.setValue(h);
        wv_mins.setValue(m);
    }

    /**
     * Whether the wheels run on from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        wv_year.setWrapSelectorWheel(cyclic);
        wv_month.setWrapSelectorWheel(cyclic);
        wv_day.setWrapSelectorWheel(cyclic);
        wv_hours.setWrapSelectorWheel(cyclic);
        wv_mins.setWrapSelectorWheel(cyclic);
    }

    /**
     * @return the chosen time in dateFormat
     */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        // Subtracts the 1 that setPicker added to the month. Seconds and milliseconds keep the
        // current time's values, but the pattern drops them.
        calendar.set(wv_year.getValue(), wv_month.getValue() - 1, wv_day.getValue(),
                wv_hours.getValue(), wv_mins.getValue());
        return dateFormat.format(calendar.getTime());
    }
}
