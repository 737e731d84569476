package com.valbenia.nock.strickclock.wallpaper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valbenia.nock.strickclock.LoongggAlarmReceiver;

import java.util.Calendar;

/**
 * Sets and cancels the system alarms that LoongggAlarmReceiver receives. Each alarm's
 * PendingIntent has the alarm id as its request code, so cancel finds it by id.
 */
public class AlarmScheduler {

    /**
     * @param flag            1 once, 0 every day, 2 every week on week
     * @param week            1 Monday … 7 Sunday, for flag 2
     * @param soundOrVibrator 0 sound and vibration, 1 sound only
     * @param nockId          the list entry the alarm belongs to
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week,
                                String tips, int soundOrVibrator, String soundurl, int nockId) {
        long intervalMillis = 0;
        if (flag == 0) {
            intervalMillis = AlarmManager.INTERVAL_DAY;
        } else if (flag == 2) {
            intervalMillis = AlarmManager.INTERVAL_DAY * 7;
        }
        Intent intent = new Intent("com.loonggg.alarm.clock");
        intent.setClass(context, LoongggAlarmReceiver.class);
        intent.putExtra("id", id);
        intent.putExtra("msg", tips);
        intent.putExtra("soundurl", soundurl);
        intent.putExtra("intervalMillis", intervalMillis);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        intent.putExtra("nockId", nockId);
        scheduleRepeat(context, nextTime(flag, hour, minute, week, System.currentTimeMillis()), intent);
    }

    /**
     * Sets the intent (one that setAlarm made) to fire at triggerAtMillis, under the request code
     * it was first set with.
     */
    public static void scheduleRepeat(Context context, long triggerAtMillis, Intent intent) {
        PendingIntent sender = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without the exact alarm permission (Android 12 and later) the alarm still rings, a
        // little late perhaps, instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, sender);
        }
    }

    /**
     * Cancels the alarm set with this action and id.
     */
    public static void cancel(Context context, String action, int id) {
        Intent intent = new Intent(action);
        intent.setClass(context, LoongggAlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * The first hour:minute after now: today or tomorrow, or for flag 2 on the given weekday this
     * week or next. Week 0 (no weekday) takes the first hour:minute after now.
     */
    static long nextTime(int flag, int hour, int minute, int week, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int step = 1;
        if (flag == 2 && week > 0) {
            // Calendar counts Sunday 1 … Saturday 7, so Monday 1 … Sunday 7 is week % 7 + 1.
            calendar.add(Calendar.DAY_OF_MONTH, (week % 7 + 1 - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7);
            step = 7;
        }
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, step);
        }
        return calendar.getTimeInMillis();
    }
}
