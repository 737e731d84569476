/*
 * Drives the alarm path end to end under Robolectric. fire() schedules an alarm through
 * AlarmScheduler, hands the alarm's saved broadcast intent straight to LoongggAlarmReceiver, and
 * returns the activity the receiver starts. ring() then builds that intent into a live
 * ClockAlarmActivity. Clock entries are written and read through ClockListStorage as Gson JSON, so
 * tests can see which entries the receiver switched off. Every created media player is recorded in
 * creation order, and asset sounds are compared by the apk offset their descriptors carry. The
 * last tests check the wake lock, the wallpaper background and BlurHelper on their own.
 */
package com.valbenia.nock.strickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbenia.nock.strickclock.bean.ClockList;
import com.valbenia.nock.strickclock.bean.ClockListBean;
import com.valbenia.nock.strickclock.blureffect.BlurHelper;
import com.valbenia.nock.strickclock.view.RippleLayout;
import com.valbenia.nock.strickclock.wallpaper.AlarmScheduler;
import com.valbenia.nock.strickclock.wallpaper.ClockListStorage;
import com.valbenia.nock.strickclock.wallpaper.IdSequence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

/** An alarm's broadcast reaches the receiver, and the ringing screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmRingTest {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the distance a daily alarm must move forward after it
     * fires.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * A bundled asset sound, passed as a sound url and compared with the player's source through
     * asset().
     */
    private static final String ZOO = "zhaxin/0默认铃声/动物园.mp3";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    /**
     * Filled by the create listener in setUp, so index 0 is the first player a test's screen made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The alarm fire() scheduled, kept so a test can tell whether the receiver replaced it or left
     * it in place.
     */
    private ShadowAlarmManager.ScheduledAlarm firstAlarm;

    @Before
    public void setUp() {
        // Every data source gets a 1000 ms duration and no preparation delay, so prepare and start
        // succeed for any sound, including assets and files that do not exist on disk.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Asset descriptors are told apart by where the file starts inside the apk.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        // Music volume starts at 3, so a test can see the ringing screen raise it and then put 3
        // back when it stops.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
    }

    @After
    public void tearDown() {
        // Undoes the descriptor transform from setUp.
        DataSource.reset();
    }

    @Test
    public void dailyAlarmRepeatsTomorrowAndRingsUntilTheRippleIsTapped() throws Exception {
        // The entry must be stored before the broadcast arrives, because the receiver looks it up
        // by the id passed to fire().
        saveList(entry(1001, "每天"));
        // The times taken before and after firing bracket the moment the receiver reschedules,
        // which bounds the new trigger time.
        long before = System.currentTimeMillis();
        Intent started = fire(0, 1001, "起床", 0, ZOO);
        long after = System.currentTimeMillis();

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Only one alarm remains: the receiver's next-day alarm uses request code 1001, the same
        // as the first, so it replaces that alarm rather than adding to it.
        assertEquals(1, alarms.size());
        assertEquals(1001, shadowOf(alarms.get(0).operation).getRequestCode());
        // The trigger must lie within [before + DAY, after + DAY], so it is exactly one day after
        // firing, whatever time the test runs at.
        assertTrue(alarms.get(0).triggerAtTime >= before + DAY && alarms.get(0).triggerAtTime <= after + DAY);
        assertEquals(ClockAlarmActivity.class.getName(), started.getComponent().getClassName());

        // The minute is read before ring(), because the minute can roll over while the screen is
        // set up.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        String ringing = clock.format(new Date());
        ClockAlarmActivity activity = ring(started);
        Calendar now = Calendar.getInstance();
        assertEquals("起床", text(activity, R.id.tv_getup));
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the
        // seven-character string that starts at Sunday. For a Monday, 2 - 1 = 1 picks the second
        // character.
        assertTrue(text(activity, R.id.tv_date).startsWith(new SimpleDateFormat("MM/dd").format(now.getTime())
                + "  周" + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1)));
        // tv_time may show either the minute before setup or the minute after it.
        assertTrue(Arrays.asList(ringing, clock.format(now.getTime())).contains(text(activity, R.id.tv_time)));
        // Both sides are built from the same asset's start offset under the transform, so they
        // match only if the screen opened that asset.
        assertEquals(asset(ZOO), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The screen raises music volume to three quarters of the maximum, using integer division.
        // With a maximum of 15 that is 15 * 3 / 4 = 11.
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 3 / 4,
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        RippleLayout ripple = activity.findViewById(R.id.ripple_layout);
        assertTrue(ripple.isRippleAnimationRunning());
        // Tapping the title toggles the ripple animation: the first tap stops it and the second
        // tap starts it again.
        click(activity, R.id.tv_getup);
        assertFalse(ripple.isRippleAnimationRunning());
        click(activity, R.id.tv_getup);
        assertTrue(ripple.isRippleAnimationRunning());

        // Tapping the ripple layout dismisses the alarm. The player reaches END (released),
        // vibration stops, the volume returns to 3 and the screen finishes.
        click(activity, R.id.ripple_layout);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.isFinishing());
        // A daily entry stays switched on after it rings.
        assertTrue(readList().get(0).isOpen());
    }

    @Test
    public void onceAlarmSwitchesOffOnlyItsEntryRingsTheDefaultSoundAndBackStopsIt() throws Exception {
        // There are two once-only entries, so the test can show that only the fired entry, id 7,
        // is switched off.
        saveList(entry(7, "仅一次"), entry(8, "仅一次"));
        ClockAlarmActivity activity = ring(fire(1, 7, "开会", 1, ""));

        // A once alarm schedules no repeat, so the alarm fire() set is still the first one
        // scheduled.
        assertSame(firstAlarm, shadowOf(alarmManager).getScheduledAlarms().get(0));
        assertFalse(readList().get(0).isOpen());
        assertTrue(readList().get(1).isOpen());
        // An empty sound url falls back to the raw resource anim. With sound-or-vibrate value 1,
        // the screen does not vibrate.
        assertEquals(R.raw.anim, players.get(0).getSourceResId());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());

        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundAndVibrateFlagPlaysOneRingThatTapOrBackStops() {
        // The same flow runs twice, once stopped by a tap and once by back. The player list is
        // cleared each round so index 0 is that round's player.
        for (boolean tap : new boolean[]{true, false}) {
            players.clear();
            ClockAlarmActivity activity = ring(new Intent(app, ClockAlarmActivity.class)
                    .putExtra("flag", 2).putExtra("soundurl", ZOO));
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            // With flag 2, one player is created and vibration runs alongside it.
            assertEquals(1, players.size());
            assertTrue(shadowOf(vibrator).isVibrating());

            if (tap) {
                click(activity, R.id.ripple_layout);
            } else {
                activity.onBackPressed();
            }
            assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
            assertFalse(shadowOf(vibrator).isVibrating());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void missingSoundFileRingsTheDefaultSound() throws Exception {
        // Any player given this file as its source throws IOException, as it would for a file that
        // is missing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("file:///sdcard/gone.mp3")),
                new IOException("no such file"));
        ClockAlarmActivity activity = ring(new Intent(app, ClockAlarmActivity.class)
                .putExtra("flag", 1).putExtra("soundurl", "/sdcard/gone.mp3"));

        // The last player is checked because the failed attempt may have created a player of its
        // own first.
        ShadowMediaPlayer playing = players.get(players.size() - 1);
        assertEquals(R.raw.anim, playing.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, playing.getState());
        click(activity, R.id.ripple_layout);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wakeLockIsHeldOnceAndReleasedWhenTheScreenCloses() {
        ActivityController<ClockAlarmActivity> controller = Robolectric.buildActivity(ClockAlarmActivity.class,
                new Intent(app, ClockAlarmActivity.class).putExtra("flag", 1)).setup();
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        assertTrue(first.isHeld());

        // A full stop and restart before destroy makes sure that resuming again leaves no extra
        // lock held.
        controller.pause().stop().start().resume();
        controller.pause().stop().destroy();
        assertFalse(first.isHeld());
        // The latest lock is checked too, in case a later lifecycle step acquired another lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void chosenWallpaperIsTheBackgroundAndRandomPlaysABundledRing() throws Exception {
        File wallpaper = new File(app.getFilesDir(), "wallpaper.png");
        // A 4x6 all-red PNG, so its width and any pixel identify it once it is the background.
        Bitmap red = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(wallpaper)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stores the path the ringing screen loads its background from.
        IdSequence.getInstance(app).setWallpaper(wallpaper.getPath());

        ClockAlarmActivity activity = ring(new Intent(app, ClockAlarmActivity.class)
                .putExtra("flag", 1).putExtra("soundurl", "random"));

        Bitmap background = ((BitmapDrawable) activity.findViewById(R.id.rl_root).getBackground()).getBitmap();
        // Width 4 shows the bitmap is the saved file at its own size, and red at (2, 3) shows its
        // content.
        assertEquals(4, background.getWidth());
        assertEquals(Color.RED, background.getPixel(2, 3));
        // With the url "random", the screen plays one of the two bundled asset sounds; either one
        // passes.
        assertTrue(Arrays.asList(asset(ZOO), asset("zhaxin/1清晨/鸟鸣.mp3"))
                .contains(players.get(0).getDataSource()));
    }

    @Test
    public void tryToBlurSavesTheBlurredPictureAndShowsItAtScreenWidth() throws Exception {
        ClockAlarmActivity activity = ring(new Intent(app, ClockAlarmActivity.class).putExtra("flag", 1));
        ImageView normalImage = activity.findViewById(R.id.normal_image);

        // The blur finishes off the main thread. The loop idles the main looper every 10 ms, up to
        // 500 times (about 5 s), until the image view gets its drawable.
        activity.tryToBlur();
        for (int i = 0; i < 500 && normalImage.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Bitmap saved = BitmapFactory.decodeFile(app.getFilesDir() + "/blurred_image.png");
        // The saved file holds the blurred picture at width 45, while the view shows it scaled to
        // the screen width.
        assertEquals(45, saved.getWidth());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) normalImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void blurMixesColoursAcrossAnEdgeAndKeepsFlatAreas() {
        Bitmap halves = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLACK);
        int[] white = new int[40];
        Arrays.fill(white, Color.WHITE);
        // Copies 40 white pixels (offset 0, stride 10) into the rectangle at x 10, y 0, 10 wide
        // and 4 high. This leaves columns 0 to 9 black and 10 to 19 white.
        halves.setPixels(white, 0, 10, 10, 0, 10, 4);

        Bitmap blurred = BlurHelper.blur(app, halves, 3);

        // With radius 3, column 10 mixes in black from its left, so its red channel must lie
        // strictly between 0 and 255.
        int edge = Color.red(blurred.getPixel(10, 2));
        assertTrue(edge > 0 && edge < 255);
        // The corner pixels are at least nine columns from the edge, beyond the radius, so they
        // keep their pure colours.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 3));
    }

    /** Sets an alarm as the add screen does and delivers its broadcast to the receiver. */
    private Intent fire(int cycle, int id, String msg, int soundOrVibrator, String url) {
        // The id is passed both as the entry id and as the final argument. peekNextScheduledAlarm
        // takes the soonest alarm, which is the one just set when no other is pending, and its
        // saved intent is delivered as the system would deliver it at trigger time.
        AlarmScheduler.setAlarm(app, cycle, 7, 30, id, 0, msg, soundOrVibrator, url, id);
        firstAlarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        new LoongggAlarmReceiver().onReceive(app, shadowOf(firstAlarm.operation).getSavedIntent());
        // Returns null if the receiver started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    private ClockAlarmActivity ring(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views exist and
        // start-up work has run.
        return Robolectric.buildActivity(ClockAlarmActivity.class, intent).setup().get();
    }

    private DataSource asset(String path) throws Exception {
        try (AssetFileDescriptor fd = app.getAssets().openFd(path)) {
            // Under the transform from setUp, this source is keyed by the descriptor's start
            // offset. It is therefore equal to the source a player gets from the same asset.
            return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
    }

    private static void click(ClockAlarmActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work that the click posted runs before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ClockAlarmActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ClockListBean entry(int id, String week) {
        ClockListBean bean = new ClockListBean();
        bean.setNockId(id);
        bean.setNockWeek(week);
        // Entries start switched on, so a test can see the receiver switch one off.
        bean.setOpen(true);
        return bean;
    }

    private void saveList(ClockListBean... beans) {
        ClockList list = new ClockList();
        list.setClockListBeans(Arrays.asList(beans));
        // The list goes to the same storage name the app uses, in the given order, so readList()
        // indexes match the arguments.
        ClockListStorage.write(app, "clock_list.text", new Gson().toJson(list));
    }

    private List<ClockListBean> readList() {
        return new Gson().fromJson(ClockListStorage.read(app, "clock_list.text"), ClockList.class).getClockListBeans();
    }
}
