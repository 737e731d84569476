/*
 * Handles an alarm broadcast by reading the message, sound URL, repeat interval, ring-or-vibrate
 * flag and nock id from the intent. If the interval is not zero, it schedules the same intent
 * again that interval from now, and then it starts ClockAlarmActivity in a new task with those
 * values.
 */
package com.valbenia.nock.strickclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.valbenia.nock.strickclock.wallpaper.AlarmScheduler;

/**
 * 这个是 广播 的接收类
 *
 */
public class LoongggAlarmReceiver extends BroadcastReceiver {

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 拿取 intent 携带的闹钟内容
        String msg = intent.getStringExtra("msg");
        String soundurl = intent.getStringExtra("soundurl");

        //拿到 intervalMillis  标记的 重复间隔时间点值
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);

        // An interval of 0, which is also the default when the extra is missing, means a one-shot
        // alarm; an interval of 86400000 schedules the next broadcast one day after the current
        // time.
        if (intervalMillis != 0) {
            //注册重复的闹钟
            AlarmScheduler.scheduleRepeat(context,
                    intervalMillis + System.currentTimeMillis(), intent);
        }

        /**
         * 铃声或震动的标记，默认 0
         */
        int flag = intent.getIntExtra("soundOrVibrator", 0);

        // 定义一个新的意图跳转
        Intent intent1 = new Intent(context, ClockAlarmActivity.class);
        intent1.putExtra("msg", msg);

        // A missing nockId is passed on as 0.
        intent1.putExtra("nockId", intent.getIntExtra("nockId", 0));
        intent1.putExtra("flag", flag);
        intent1.putExtra("soundurl", soundurl);
        // NEW_TASK is needed because the receiver's context is not an activity.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
