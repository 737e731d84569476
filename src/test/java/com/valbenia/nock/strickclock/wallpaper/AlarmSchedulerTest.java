/*
 * Checks AlarmScheduler.nextTime as a pure function of kind, hour, minute, weekday and a fixed
 * NOW, then follows one weekly alarm through the shadow AlarmManager. It is set, rescheduled with
 * scheduleRepeat, and removed with cancel. The three steps must run in that order, because each
 * one looks for the alarm the step before it left behind.
 */
package com.valbenia.nock.strickclock.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The next trigger time of once, daily and weekly alarms, and an alarm's life: set, repeated by
 * the receiver, cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    /**
     * Wednesday 15 January 2025, 10:00.
     */
    private static final long NOW = at(15, 10, 0);

    /**
     * Builds a time in the default time zone in the same month as NOW; the month constant is
     * zero-based.
     */
    private static long at(int day, int hour, int minute) {
        return new GregorianCalendar(2025, Calendar.JANUARY, day, hour, minute).getTimeInMillis();
    }

    @Test
    public void onceAndDailyRingAtTheNextTimeOfDay() {
        // Kind 1 at 11:00 is still ahead today, and 9:30 has passed, so it moves to the next day.
        // Kind 0 at exactly 10:00, equal to NOW, also moves to the next day, so an equal time
        // counts as passed.
        assertEquals(at(15, 11, 0), AlarmScheduler.nextTime(1, 11, 0, 0, NOW));
        assertEquals(at(16, 9, 30), AlarmScheduler.nextTime(1, 9, 30, 0, NOW));
        assertEquals(at(16, 10, 0), AlarmScheduler.nextTime(0, 10, 0, 0, NOW));
    }

    @Test
    public void weeklyRingsOnTheNextOfItsWeekday() {
        // Weekday 3 is NOW's own day, so days run 1 for Monday to 7 for Sunday. 11:00 is still
        // today; 9:00 has passed, so it rings a week later, on day 22. Weekday 5 gives day 17, 7
        // gives 19 and 1 gives 20.
        assertEquals(at(15, 11, 0), AlarmScheduler.nextTime(2, 11, 0, 3, NOW));
        assertEquals(at(22, 9, 0), AlarmScheduler.nextTime(2, 9, 0, 3, NOW));
        assertEquals(at(17, 9, 0), AlarmScheduler.nextTime(2, 9, 0, 5, NOW));
        assertEquals(at(19, 9, 0), AlarmScheduler.nextTime(2, 9, 0, 7, NOW));
        assertEquals(at(20, 9, 0), AlarmScheduler.nextTime(2, 9, 0, 1, NOW));
        // Week 0, as the list passes when it switches an alarm back on: the next 9:00.
        assertEquals(at(16, 9, 0), AlarmScheduler.nextTime(2, 9, 0, 0, NOW));
    }

    @Test
    public void repeatedAlarmKeepsItsIdSoCancelFindsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Without the exact alarm permission the alarm is still set.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        AlarmScheduler.setAlarm(context, 2, 7, 45, 1042, 3, "起床", 1, "random", 1040);
        // The alarm's PendingIntent carries request code 1042, the intent extras checked below,
        // and a weekly interval of seven days.
        ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(1042, shadowOf(alarm.operation).getRequestCode());
        assertEquals("起床", intent.getStringExtra("msg"));
        assertEquals("random", intent.getStringExtra("soundurl"));
        assertEquals(7 * AlarmManager.INTERVAL_DAY, intent.getLongExtra("intervalMillis", 0));
        assertEquals(1, intent.getIntExtra("soundOrVibrator", 0));
        assertEquals(1040, intent.getIntExtra("nockId", 0));

        long next = alarm.triggerAtTime + 7 * AlarmManager.INTERVAL_DAY;
        // Passing a copy of the intent with the same request code replaces the existing alarm
        // rather than adding one, so there is still one alarm, now at the later time.
        AlarmScheduler.scheduleRepeat(context, next, new Intent(intent));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(next, alarms.getScheduledAlarms().get(0).triggerAtTime);

        // Cancelling by that action string and request code 1042 finds the rescheduled alarm and
        // removes it.
        AlarmScheduler.cancel(context, "com.loonggg.alarm.clock", 1042);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
