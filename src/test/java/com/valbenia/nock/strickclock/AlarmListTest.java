/*
 * Drives the real list and add screens under Robolectric and checks three results: the rows the
 * list shows, the file "clock_list.text", and the alarms the shadow AlarmManager holds. Screen
 * tests save entries through save(), which opens the add screen with the intent the list started,
 * then call refresh() so the list reloads. scheduled() groups pending alarms by their nockId
 * extra, and assertNext checks each group's trigger times against now. The last two tests call
 * AddClockActivity.parseRepeat and sort ClockListBean lists directly.
 */
package com.valbenia.nock.strickclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbenia.nock.strickclock.bean.ClockList;
import com.valbenia.nock.strickclock.bean.ClockListBean;
import com.valbenia.nock.strickclock.pickview.lib.WheelView;
import com.valbenia.nock.strickclock.wallpaper.ClockListStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Through the app's screens: add alarms from the list, edit one, switch one off and
 * on, delete them; then the repeat and sort rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
    /**
     * One day in milliseconds, 86,400,000: the span within which a once-only alarm must next fire.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Shadow of the application's AlarmManager, read after each action to see what is set or
     * cancelled.
     */
    private ShadowAlarmManager alarms;
    private ActivityController<MainActivityList> controller;
    private MainActivityList list;

    @Before
    public void setUp() {
        // With exact alarms allowed, AlarmScheduler takes its setExact path, so triggers fall on
        // the chosen minute.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // setup() runs create, start and resume, so rows are bound before any test step.
        controller = Robolectric.buildActivity(MainActivityList.class).setup();
        list = controller.get();
    }

    @Test
    public void addedAlarmsAreListedByTimeAndScheduled() {
        // A fresh start has no stored entries, so the empty layout shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty_clock).getVisibility());
        // The first entry comes from the empty layout's button, the others from the menu's add
        // button; both must open the add screen.
        save(click(list, R.id.btn_img_set_clock), 8, 15, R.id.tv_repeat_never);
        save(click(list, R.id.img_menu_add), 6, 30, R.id.tv_repeat_workday);
        save(click(list, R.id.img_menu_add), 7, 45, R.id.radio_monday, R.id.radio_wed, R.id.radio_fri);
        refresh();

        assertEquals(View.GONE, list.findViewById(R.id.rl_empty_clock).getVisibility());
        // Rows sort by time of day, not by order of adding: 06:30, saved second, shows first.
        assertRow(0, "06:30", "周一,周二,周三,周四,周五");
        assertRow(1, "07:45", "周一,周三,周五");
        assertRow(2, "08:15", "仅一次");
        // TreeMap keys ascend by nockId, so this indexing rests on entries getting rising nockIds
        // in saving order: index 0 is the 08:15 entry.
        List<List<Calendar>> byEntry = new ArrayList<>(scheduled().values());
        assertNext(byEntry.get(0), 8, 15, DAY);
        // The workday entry gives five alarms, one per weekday, each within a week.
        assertNext(byEntry.get(1), 6, 30, 7 * DAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
                Calendar.THURSDAY, Calendar.FRIDAY);
        assertNext(byEntry.get(2), 7, 45, 7 * DAY, Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
    }

    @Test
    public void labelAndVibrationAreSavedShownAndLoadedForEditing() {
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class, click(list, R.id.img_menu_add)).setup().get();
        ((TextView) add.findViewById(R.id.tag_name_edit)).setText("上班");
        // Clicking the switch turns vibration off, so the alarm must carry soundOrVibrator 1,
        // sound only.
        add.findViewById(R.id.switchButton).performClick();
        click(add, R.id.tv_save);
        refresh();

        assertEquals("上班", ((TextView) row(0).findViewById(R.id.tv_clock_name)).getText().toString());
        // This is the only alarm set, so index 0 is this entry's; its saved intent holds the
        // extras the receiver gets.
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals("上班", fired.getStringExtra("msg"));
        assertEquals(1, fired.getIntExtra("soundOrVibrator", 0));
        assertEquals("zhaxin/0默认铃声/动物园.mp3", fired.getStringExtra("soundurl"));

        // Tapping the row's content opens the add screen with the entry's saved values.
        AddClockActivity edit = Robolectric.buildActivity(AddClockActivity.class, click(row(0), R.id.content)).setup().get();
        assertEquals("上班", ((TextView) edit.findViewById(R.id.tag_name_edit)).getText().toString());
        // Unchecked here shows the sound-only choice was loaded back.
        assertFalse(((CompoundButton) edit.findViewById(R.id.switchButton)).isChecked());
        click(edit, R.id.tv_cancle);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void menuOpensSettingsAndBackGoesHome() {
        assertEquals(SettingActivity.class.getName(), click(list, R.id.img_menu).getComponent().getClassName());
        // Back sends the user to the home screen instead of finishing the list.
        list.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        Intent home = shadowOf(list).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(list.isFinishing());
    }

    @Test
    public void editingAnAlarmReplacesItsAlarms() {
        save(click(list, R.id.img_menu_add), 7, 45, R.id.radio_monday, R.id.radio_wed, R.id.radio_fri);
        refresh();
        // AlarmScheduler uses the alarm id as request code, so these codes identify the entry's
        // alarms.
        Set<Integer> oldCodes = requestCodes();

        // No day clicks: the edit screen keeps the loaded Monday, Wednesday, Friday choice and
        // only the time changes.
        save(click(row(0), R.id.content), 10, 0);
        refresh();

        assertRow(0, "10:00", "周一,周三,周五");
        // No old code remains, so every old alarm was cancelled and the new ones use fresh ids.
        assertTrue(Collections.disjoint(oldCodes, requestCodes()));
        assertNext(scheduled().firstEntry().getValue(), 10, 0, 7 * DAY,
                Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
    }

    @Test
    public void switchingAnAlarmOffCancelsItAndOnSetsItAgain() {
        save(click(list, R.id.img_menu_add), 8, 15, R.id.tv_repeat_never);
        refresh();
        CompoundButton switchButton = (CompoundButton) row(0).findViewById(R.id.switchButton);
        assertTrue(switchButton.isChecked());

        // Switching off must cancel the entry's alarm outright.
        switchButton.performClick();
        assertEquals(0, alarms.getScheduledAlarms().size());

        // Switching on sets it again for the same 08:15.
        switchButton.performClick();
        assertNext(scheduled().firstEntry().getValue(), 8, 15, DAY);
    }

    @Test
    public void deletingEveryAlarmShowsTheEmptyLayout() {
        save(click(list, R.id.img_menu_add), 8, 15, R.id.tv_repeat_never);
        save(click(list, R.id.img_menu_add), 6, 30, R.id.tv_repeat_workday);
        refresh();

        // Sliding the row left reveals its delete button and tells the list that it is open.
        drag(row(0), 300, 60);
        // The drag moves left by 240 pixels; a positive scrollX means the row slid open.
        assertTrue(row(0).getScrollX() > 0);
        assertTrue(((ClockListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).menuIsOpen());
        // Row 0 is 06:30; its five workday alarms go, leaving the single 08:15 alarm.
        click(row(0), R.id.btnDelete);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // click() idled, so the list was rebound and row 0 is now the 08:15 entry.
        click(row(0), R.id.btnDelete);

        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty_clock).getVisibility());
        // With no entries left the content hides and the empty layout shows.
        assertEquals(View.GONE, list.findViewById(R.id.rl_content_clock).getVisibility());
    }

    @Test
    public void deletingRightAfterAnotherDeleteRemovesTheTappedAlarm() {
        save(click(list, R.id.img_menu_add), 6, 30, R.id.tv_repeat_workday);
        save(click(list, R.id.img_menu_add), 7, 45, R.id.radio_monday, R.id.radio_wed, R.id.radio_fri);
        save(click(list, R.id.img_menu_add), 8, 15, R.id.tv_repeat_never);
        refresh();

        // The second tap comes before the list's delayed refresh rebinds the rows.
        rowShowing("06:30").findViewById(R.id.btnDelete).performClick();
        // Rows are found by their shown time because the rows may not yet reflect the first
        // delete; the tap must still remove the 07:45 entry and its three alarms.
        rowShowing("07:45").findViewById(R.id.btnDelete).performClick();

        // Only the 08:15 entry's once-only alarm is left.
        assertEquals(1, scheduled().size());
        assertNext(scheduled().firstEntry().getValue(), 8, 15, DAY);
    }

    @Test
    public void scrollingRebindsRowsWithoutSwitchingTheirAlarms() {
        // Writes 24 entries straight to the file: hour h at h:00, open for hours 0 to 11, each
        // with clock id 100 + h; writing the file sets no alarms.
        List<ClockListBean> beans = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            ClockListBean bean = new ClockListBean();
            bean.setNockId(hour);
            bean.setNockTime(String.format("%02d:00", hour));
            bean.setOpen(hour < 12);
            bean.setClockIds(Collections.singletonList(String.valueOf(100 + hour)));
            beans.add(bean);
        }
        ClockList stored = new ClockList();
        stored.setClockListBeans(beans);
        ClockListStorage.write(list, "clock_list.text", new Gson().toJson(stored));
        refresh();

        RecyclerView recyclerView = list.findViewById(R.id.recyclerview);
        // Scrolling far down and back makes every row, switches included, bind again.
        recyclerView.scrollBy(0, 100000);
        recyclerView.scrollBy(0, -100000);

        List<ClockListBean> saved = new Gson().fromJson(ClockListStorage.read(list, "clock_list.text"),
                ClockList.class).getClockListBeans();
        for (ClockListBean bean : saved) {
            // Rebinding a switch must not count as the user switching it, so each entry keeps its
            // open flag.
            assertEquals(bean.getNockId() < 12, bean.isOpen());
        }
        // Nothing was scheduled by the rebinding either.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void repeatChoiceFollowsTheCheckedDays() {
        // Without an intent the add screen starts as a new entry.
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class).setup().get();
        int[] workdays = {R.id.radio_monday, R.id.radio_tues, R.id.radio_wed, R.id.radio_thurs, R.id.radio_fri};
        // Each day view toggles on click, so these groups add or remove days: Monday to Friday
        // selects workday.
        clickAll(add, workdays);
        assertChecked(add, R.id.tv_repeat_workday);
        clickAll(add, R.id.radio_sat, R.id.radio_sun);
        // Adding Saturday and Sunday makes all seven days, every day.
        assertChecked(add, R.id.tv_repeat_everyday);
        clickAll(add, workdays);
        // Clicking the workdays again unchecks them, leaving the weekend.
        assertChecked(add, R.id.tv_repeat_weekend);
        clickAll(add, R.id.radio_sat);
        // Only Sunday left counts as other.
        assertChecked(add, R.id.tv_repeat_other);
        clickAll(add, R.id.radio_sun);
        // No day left means never.
        assertChecked(add, R.id.tv_repeat_never);

        // The first argument is a weekday bit mask: 21 is 1 + 4 + 16, bits 0, 2 and 4, so Monday,
        // Wednesday, Friday; the second picks day names (0) or numbers (1).
        assertEquals("周一,周三,周五", AddClockActivity.parseRepeat(21, 0));
        assertEquals("1,3,5", AddClockActivity.parseRepeat(21, 1));
        // 96 is 32 + 64, bits 5 and 6, so Saturday and Sunday.
        assertEquals("6,7", AddClockActivity.parseRepeat(96, 1));
        // A mask of 0 yields all seven days.
        assertEquals("1,2,3,4,5,6,7", AddClockActivity.parseRepeat(0, 1));
    }

    @Test
    public void entriesSortByTimeOfDay() {
        List<ClockListBean> beans = new ArrayList<>();
        // Out of order, with an hour-zero time, so the sort must put 00:10 first and 23:05 last.
        for (String time : new String[]{"23:05", "00:10", "09:30", "10:00"}) {
            ClockListBean bean = new ClockListBean();
            bean.setNockTime(time);
            beans.add(bean);
        }
        Collections.sort(beans);
        List<String> times = new ArrayList<>();
        for (ClockListBean bean : beans) {
            times.add(bean.getNockTime());
        }
        assertEquals(Arrays.asList("00:10", "09:30", "10:00", "23:05"), times);
    }

    /**
     * Clicks the view and returns the activity it started, if any.
     */
    private Intent click(View parent, int id) {
        // performClick runs the listener at once; anything it posts waits for the idle below.
        parent.findViewById(id).performClick();
        // Lets ButterKnife's debounced clicks through again and the list refresh its rows.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Null when the click started no activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent click(Activity activity, int id) {
        // Searches the activity's whole window, so any view in its layout is found.
        return click(activity.getWindow().getDecorView(), id);
    }

    private void clickAll(AddClockActivity add, int... ids) {
        for (int id : ids) {
            add.findViewById(id).performClick();
        }
    }

    private void drag(View row, float fromX, float toX) {
        // All events share one down time, making one gesture; event times rise 10 ms per move.
        long time = SystemClock.uptimeMillis();
        // y stays at 10, so the drag is purely horizontal.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        // Five moves of (toX - fromX) / 5: from 300 to 60 that is 48 pixels left each, through
        // 252, 204, 156, 108 and 60.
        for (int step = 1; step <= 5; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, 10, 0));
        }
        // The up event at toX ends the gesture so the row can settle.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    /**
     * Opens the add screen with the intent, sets the wheels, clicks the views and saves.
     */
    private void save(Intent intent, int hour, int minute, int... clicks) {
        // setup() runs the screen through resume, loading the entry when the intent came from a
        // row.
        AddClockActivity add = Robolectric.buildActivity(AddClockActivity.class, intent).setup().get();
        ((WheelView) add.findViewById(R.id.hour)).setValue(hour);
        ((WheelView) add.findViewById(R.id.min)).setValue(minute);
        // Day or repeat clicks come after the wheels, once the time is set.
        clickAll(add, clicks);
        click(add, R.id.tv_save);
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
    }

    /**
     * Back on the list, as after returning from another screen.
     */
    private void refresh() {
        // Pausing and resuming makes the list reload; the idle runs what it posts.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private View row(int position) {
        // getChildAt counts only attached rows, which matches list position while the list is
        // unscrolled.
        return ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(position);
    }

    private View rowShowing(String time) {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerview);
        // Steps through attached rows until one shows the time, so the time must be on screen.
        int i = 0;
        while (!time.equals(((TextView) recyclerView.getChildAt(i).findViewById(R.id.tv_time)).getText().toString())) i++;
        return recyclerView.getChildAt(i);
    }

    private void assertRow(int position, String time, String week) {
        assertEquals(time, ((TextView) row(position).findViewById(R.id.tv_time)).getText().toString());
        assertEquals(week, ((TextView) row(position).findViewById(R.id.tv_week_text)).getText().toString());
    }

    private void assertChecked(AddClockActivity add, int id) {
        assertTrue(((CompoundButton) add.findViewById(id)).isChecked());
    }

    /**
     * A set, so duplicates and order don't matter.
     */
    private Set<Integer> requestCodes() {
        Set<Integer> codes = new HashSet<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    /**
     * Trigger times of the scheduled alarms, by the list entry (nockId) they belong to.
     */
    private TreeMap<Integer, List<Calendar>> scheduled() {
        TreeMap<Integer, List<Calendar>> byEntry = new TreeMap<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Every alarm must wake the device at wall-clock time.
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            // An alarm without a nockId extra falls under key 0.
            int nockId = shadowOf(alarm.operation).getSavedIntent().getIntExtra("nockId", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(alarm.triggerAtTime);
            byEntry.computeIfAbsent(nockId, k -> new ArrayList<>()).add(calendar);
        }
        return byEntry;
    }

    /**
     * Each time is the next hour:minute within the span from now, one on each of the given days.
     */
    private void assertNext(List<Calendar> times, int hour, int minute, long span, Integer... days) {
        long now = System.currentTimeMillis();
        Set<Integer> weekdays = new HashSet<>();
        for (Calendar time : times) {
            assertEquals(hour, time.get(Calendar.HOUR_OF_DAY));
            assertEquals(minute, time.get(Calendar.MINUTE));
            // Strictly after now and at most span later, so a trigger one full period late fails.
            assertTrue(time.getTimeInMillis() > now && time.getTimeInMillis() <= now + span);
            weekdays.add(time.get(Calendar.DAY_OF_WEEK));
        }
        // With no days given, exactly one trigger is expected; otherwise one per listed day.
        assertEquals(Math.max(1, days.length), times.size());
        if (days.length > 0) {
            // The weekdays hit must match the listed days, no more and no fewer.
            assertEquals(new HashSet<>(Arrays.asList(days)), weekdays);
        }
    }
}
