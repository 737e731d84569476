/*
 * Shows a form for creating a new alarm or editing a stored one, then schedules it through
 * AlarmScheduler and saves it as JSON in "clock_list.text" via ClockListStorage.
 * dealLogicBeforeFindView binds the views, sets up the hour/minute wheel and the repeat controls,
 * and in edit mode loads the matching ClockListBean into the form. The
 * "never/workday/weekend/every day/other" radio group and the seven weekday check boxes keep each
 * other in step through two listeners. Tapping save turns the wheel time and the weekday selection
 * into the fields time and cycle, then calls setClock. setClock reserves alarm ids from
 * IdSequence, schedules one alarm per fire day, and writes the whole list back.
 */
package com.valbenia.nock.strickclock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.valbenia.nock.strickclock.wallpaper.AlarmScheduler;
import com.valbenia.nock.strickclock.wallpaper.ClockListStorage;
import com.valbenia.nock.strickclock.wallpaper.IdSequence;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;
import com.valbenia.nock.strickclock.bean.ClockList;
import com.valbenia.nock.strickclock.bean.ClockListBean;
import com.valbenia.nock.strickclock.pickview.TimePickerView;
import com.valbenia.nock.strickclock.pickview.lib.WheelView;
import com.valbenia.nock.strickclock.pickview.view.WheelTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加闹钟界面
 */
public class AddClockActivity extends FKBaseActivity implements View.OnClickListener {

    /**
     * The view fields below are injected by ButterKnife.bind in dealLogicBeforeFindView, so they
     * stay null until that call, which has to come after setContentView.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tag_name_edit)
    EditText tagNameEdit;
    @BindView(R.id.tag_name_tv)
    TextView tagNameTv;
    @BindView(R.id.tag_name_rl)
    RelativeLayout tagNameRl;
    @BindView(R.id.arrow_two)
    TextView arrowTwo;
    @BindView(R.id.ring_tv)
    TextView ringTv;
    @BindView(R.id.tv_ring_value)
    TextView tvRingValue;
    @BindView(R.id.ring_rl)
    RelativeLayout ringRl;
    @BindView(R.id.shake_tv)
    TextView shakeTv;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.shake_rl)
    RelativeLayout shakeRl;
    @BindView(R.id.tv_repeat_note)
    TextView tvRepeatNote;
    @BindView(R.id.tv_repeat_never)
    RadioButton tvRepeatNever;
    @BindView(R.id.tv_repeat_workday)
    RadioButton tvRepeatWorkday;
    @BindView(R.id.tv_repeat_weekend)
    RadioButton tvRepeatWeekend;
    @BindView(R.id.tv_repeat_everyday)
    RadioButton tvRepeatEveryday;
    @BindView(R.id.tv_repeat_other)
    RadioButton tvRepeatOther;
    @BindView(R.id.radio_slect_repeat)
    RadioGroup radioSlectRepeat;
    @BindView(R.id.radio_fri)
    CheckBox radioFri;
    @BindView(R.id.radio_sat)
    CheckBox radioSat;
    @BindView(R.id.radio_sun)
    CheckBox radioSun;
    @BindView(R.id.radio_monday)
    CheckBox radioMonday;
    @BindView(R.id.radio_tues)
    CheckBox radioTues;
    @BindView(R.id.radio_wed)
    CheckBox radioWed;
    @BindView(R.id.radio_thurs)
    CheckBox radioThurs;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.min)
    WheelView min;
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    @BindView(R.id.rl_repeat)
    RelativeLayout rlRepeat;
    @BindView(R.id.select_week)
    LinearLayout selectWeek;
    /**
     * Repeat code read by setClock: -1 means once, 0 means every day, and any other value is a
     * weekday bitmask with Monday as 1 and Sunday as 64, built in onViewClicked.
     */
    private int cycle = -1;
    WheelTime wheelTime;
    /**
     * Shake-or-ring flag saved as isShakeOrRing: the switch listener sets 0 when the switch is on
     * and 1 when it is off, and the field starts at 0.
     */
    private int ring;
    /**
     * Chosen alarm time as "HH:mm". It is set on save just before setClock runs, which splits it
     * on ':'.
     */
    private String time;
    /**
     * Id of the alarm to edit, taken from the launching intent. Values of 0 or below select add
     * mode in both dealLogicBeforeFindView and setClock.
     */
    private int theClockId = -1;
    /**
     * Whole stored list parsed in edit mode. setClock changes one entry of it in place and writes
     * the full list back.
     */
    ClockList clockList;
    ClockListBean theClockBean;
    /**
     * Index of theClockBean inside clockList, used by setClock to fetch the same entry for
     * updating.
     */
    int theClockPos;
    /**
     * Request code for the ringtone picker, matched again in onActivityResult.
     */
    private static final int STATE_RING = 10001;
    /**
     * Path of the chosen ringtone. It is passed to the picker and to every scheduled alarm, and is
     * replaced by the stored value in edit mode or by the picker result.
     */
    String songurl = "zhaxin/0默认铃声/动物园.mp3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void dealLogicBeforeFindView() {
        this.setFullScreen(false);
        this.setContentView(R.layout.activity_add_clock);
        // Binding happens here rather than in onCreate, so every view access in this method
        // follows it.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The -1 default means add mode when the extra is missing.
        theClockId = intent.getIntExtra("theClockId", -1);

        View timepickerview = findViewById(R.id.timepicker);
        // The wheel is built over the "timepicker" layout in hours-and-minutes mode, so only hour
        // and minute are read back. The year, month and day passed to setPicker only fill in the
        // rest of the date.
        wheelTime = new WheelTime(timepickerview, TimePickerView.Type.HOURS_MINS);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int y = calendar.get(Calendar.YEAR);
        int mon = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(y, mon, d, h, min);
        setTime(new Date());
        // Lets the wheels wrap around, so scrolling past 23 returns to 0 and past 59 returns to 0.
        setCyclic(true);
        // Switch on (checked) stores 0 and off stores 1. Edit mode reverses this by checking the
        // switch when the stored flag is 0.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ring = 0;
                } else {
                    ring = 1;
                }
            }
        });
        // Choosing a preset repeat option ticks the check boxes that match it. "Other" falls to
        // default and leaves the boxes as they are, so the user can edit them. setChecked on these
        // boxes does not fire their click listeners, so checkRepeatState is not re-entered from
        // here.
        radioSlectRepeat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_repeat_weekend:
                        radioMonday.setChecked(false);
                        radioTues.setChecked(false);
                        radioWed.setChecked(false);
                        radioThurs.setChecked(false);
                        radioFri.setChecked(false);
                        radioSat.setChecked(true);
                        radioSun.setChecked(true);
                        break;
                    case R.id.tv_repeat_workday:
                        radioMonday.setChecked(true);
                        radioTues.setChecked(true);
                        radioWed.setChecked(true);
                        radioThurs.setChecked(true);
                        radioFri.setChecked(true);
                        radioSat.setChecked(false);
                        radioSun.setChecked(false);
                        break;
                    case R.id.tv_repeat_never:
                        radioMonday.setChecked(false);
                        radioTues.setChecked(false);
                        radioWed.setChecked(false);
                        radioThurs.setChecked(false);
                        radioFri.setChecked(false);
                        radioSat.setChecked(false);
                        radioSun.setChecked(false);
                        break;
                    case R.id.tv_repeat_everyday:
                        radioMonday.setChecked(true);
                        radioTues.setChecked(true);
                        radioWed.setChecked(true);
                        radioThurs.setChecked(true);
                        radioFri.setChecked(true);
                        radioSat.setChecked(true);
                        radioSun.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });
        // Box taps go to onClick, which calls checkRepeatState to pick the radio option that
        // matches the new set of boxes.
        radioMonday.setOnClickListener(this);
        radioTues.setOnClickListener(this);
        radioWed.setOnClickListener(this);
        radioThurs.setOnClickListener(this);
        radioFri.setOnClickListener(this);
        radioSat.setOnClickListener(this);
        radioSun.setOnClickListener(this);

        // Edit mode runs after both listeners are installed, so checking a preset radio below also
        // ticks the matching boxes through the group listener.
        if (theClockId > 0) {//编辑闹钟
            // Reads the saved JSON list. An empty string or "[]" skips parsing, and a parse
            // failure is swallowed, which leaves theClockBean unset.
            String clock_list = ClockListStorage.read(AddClockActivity.this,"clock_list.text");
            if (!TextUtils.isEmpty(clock_list) && !"[]".equals(clock_list)) {
                try {
                    clockList = new Gson().fromJson(clock_list, ClockList.class);
                    if (clockList != null) {
                        List<ClockListBean> clockListBeans = clockList.getClockListBeans();
                        if (clockListBeans != null && clockListBeans.size() > 0) {
                            // Linear scan for the entry whose nockId equals the requested id. If
                            // several match, the last one wins, both for the bean and for its
                            // position.
                            for (int pos = 0; pos < clockListBeans.size(); pos++) {
                                if (theClockId == clockListBeans.get(pos).getNockId()) {
                                    theClockBean = clockListBeans.get(pos);
                                    theClockPos = pos;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            songurl =theClockBean.getNockmusicUrl();
            tvRingValue.setText(theClockBean.getNockmusicTitle());

            tagNameEdit.setText(theClockBean.getNockTitle());
            switchButton.setCheckedImmediately(theClockBean.getIsShakeOrRing() == 0);

            // Stored time is "HH:mm", for example "07:30", which gives hour 7 and minute 30 on
            // today's date.
            String[] colon = theClockBean.getNockTime().split(":");
            wheelTime.setPicker(y, mon, d, Integer.parseInt(colon[0]), Integer.parseInt(colon[1]));

            // Stored cycleFlag uses 0 for every day, 1 for once and 2 for chosen weekdays, the
            // same codes setClock writes.
            int cycleType = theClockBean.getCycleFlag();
            if (cycleType == 0) {
                tvRepeatEveryday.setChecked(true);
            } else if (cycleType == 1) {
                tvRepeatNever.setChecked(true);
            } else if (cycleType == 2) {
                // nockWeek holds labels from parseRepeat(cycle, 0) such as "周一,周二". Each check
                // looks for the single day character, and "日" stands for Sunday.
                String nockWeekValue = theClockBean.getNockWeek();
                // Monday to Friday with no Saturday or Sunday maps back to the workday preset.
                if (nockWeekValue.contains("一") && nockWeekValue.contains("二") && nockWeekValue.contains("三")
                        && nockWeekValue.contains("四") && nockWeekValue.contains("五") && !nockWeekValue.contains("六") && !nockWeekValue.contains("日")) {
                    tvRepeatWorkday.setChecked(true);
                } else if (!nockWeekValue.contains("一") && !nockWeekValue.contains("二") && !nockWeekValue.contains("三")
                        && !nockWeekValue.contains("四") && !nockWeekValue.contains("五") && nockWeekValue.contains("六") && nockWeekValue.contains("日")) {
                    tvRepeatWeekend.setChecked(true);
                } else {
                    tvRepeatOther.setChecked(true);
                    if (nockWeekValue.contains("一")) {
                        radioMonday.setChecked(true);
                    }
                    if (nockWeekValue.contains("二")) {
                        radioTues.setChecked(true);
                    }
                    if (nockWeekValue.contains("三")) {
                        radioWed.setChecked(true);
                    }
                    if (nockWeekValue.contains("四")) {
                        radioThurs.setChecked(true);
                    }
                    if (nockWeekValue.contains("五")) {
                        radioFri.setChecked(true);
                    }
                    if (nockWeekValue.contains("六")) {
                        radioSat.setChecked(true);
                    }
                    if (nockWeekValue.contains("日")) {
                        radioSun.setChecked(true);
                    }
                }
            }

        }
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {

    }

    /**
     * 获取时间
     *
     * @param date 时间
     * @return 时间（String）
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


    /**
     * Forwards to WheelTime, letting the wheels wrap from their last value back to the first.
     */
    public void setCyclic(boolean isCyclic) {
        wheelTime.setCyclic(isCyclic);
    }

    /**
     * Loads a date into the wheels, and a null date means the current time. Only the hour and
     * minute are visible in HOURS_MINS mode.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute);
    }

    /**
     * Each weekday box triggers the same resync, and any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_sun:
                checkRepeatState();
                break;
            case R.id.radio_monday:
                checkRepeatState();
                break;
            case R.id.radio_tues:
                checkRepeatState();
                break;
            case R.id.radio_wed:
                checkRepeatState();
                break;
            case R.id.radio_thurs:
                checkRepeatState();
                break;
            case R.id.radio_fri:
                checkRepeatState();
                break;
            case R.id.radio_sat:
                checkRepeatState();
                break;
        }
    }

    /**
     * Keeps the radio group matching the boxes. It first picks "other" if any box is ticked and
     * "never" if none is, and later matches overwrite that choice, since a RadioGroup keeps one
     * button checked. For example, ticking all seven boxes goes other, then every day. Checking a
     * preset radio also runs the group listener, which sets the boxes to the same pattern they
     * already have.
     */
    public void checkRepeatState() {
        if (radioMonday.isChecked() || radioTues.isChecked() || radioWed.isChecked() || radioThurs.isChecked() || radioFri.isChecked()
                || radioSat.isChecked() || radioSun.isChecked()) {
            tvRepeatOther.setChecked(true);
        } else {
            tvRepeatNever.setChecked(true);
        }
        if (radioMonday.isChecked() && radioTues.isChecked() && radioWed.isChecked() && radioThurs.isChecked() && radioFri.isChecked()
                && !radioSat.isChecked() && !radioSun.isChecked()) {
            tvRepeatWorkday.setChecked(true);
        }
        if (radioMonday.isChecked() && radioTues.isChecked() && radioWed.isChecked() && radioThurs.isChecked() && radioFri.isChecked()
                && radioSat.isChecked() && radioSun.isChecked()) {
            tvRepeatEveryday.setChecked(true);
        }
        if (!radioMonday.isChecked() && !radioTues.isChecked() && !radioWed.isChecked() && !radioThurs.isChecked() && !radioFri.isChecked()
                && radioSat.isChecked() && radioSun.isChecked()) {
            tvRepeatWeekend.setChecked(true);
        }
    }

    // 设置闹钟
    private void setClock() {
        // Nothing is saved when the time was not set, for example if parsing the wheel value
        // failed before time was assigned.
        if (time == null || time.length() <= 0) {
            return;
        }
        // Add mode creates a new list entry. The else branch edits the entry loaded in
        // dealLogicBeforeFindView.
        if (theClockId <= 0) {//添加闹钟
            // 获取选中时间
            String hour_s = time.split(":")[0];
            String min_s = time.split(":")[1];
            ClockListBean clockListBean = new ClockListBean();

            String tagName = tagNameEdit.getText().toString().trim();
            // Both branches use the shown ringtone title, and it is trimmed only when a song path
            // is set.
            String nocksource = tvRingValue.getText().toString();
            if (!TextUtils.isEmpty(songurl)) {
                nocksource = tvRingValue.getText().toString().trim();
            }

            // Reads the last used alarm id from IdSequence, called with 1000. Each new alarm takes
            // the next number or numbers after it.
            int alarmId = IdSequence.getInstance(this).getLastId(1000);//取id

            // 每天都重复
            if (cycle == 0) {
                // One daily alarm, for example last id 1000 gives id 1001. The first argument 0 is
                // the same code stored as cycleFlag, day 0 marks no specific weekday, and the last
                // argument is the entry id, here the same number.
                int clockId = 1 + alarmId;
                // 设置闹钟
                AlarmScheduler.setAlarm(AddClockActivity.this, 0, Integer.parseInt(hour_s),
                        Integer.parseInt(min_s), clockId, 0, tagName, ring, songurl,clockId);
                // Saves the id just used, so the next call to getLastId starts after it.
                IdSequence.getInstance(this).saveLastId(clockId);//加入已使用的id

                clockListBean.setCycleFlag(0);
                clockListBean.setNockId(clockId);
                clockListBean.setNockTime(time);
                clockListBean.setNockWeek("每天");
                clockListBean.setOpen(true);
                clockListBean.setIsShakeOrRing(ring);

                clockListBean.setNockTitle(tagName);
                clockListBean.setNockmusicTitle(nocksource);
                clockListBean.setNockmusicUrl(songurl);
                List<String> clockIds = new ArrayList<>();
                clockIds.add(clockId + "");
                clockListBean.setClockIds(clockIds);

            } else if (cycle == -1) {// 不重复闹钟
                // One-off alarm: same layout as the daily case but with type code 1.
                int clockId = 1 + alarmId;
                AlarmScheduler.setAlarm(AddClockActivity.this, 1, Integer.parseInt(hour_s),
                        Integer.parseInt(min_s), clockId, 0, tagName, ring, songurl,clockId);
                IdSequence.getInstance(this).saveLastId(clockId);//加入已使用的id

                clockListBean.setCycleFlag(1);
                clockListBean.setNockId(clockId);
                clockListBean.setNockTime(time);
                clockListBean.setNockWeek("仅一次");
                clockListBean.setOpen(true);
                clockListBean.setIsShakeOrRing(ring);

                clockListBean.setNockTitle(tagName);
                clockListBean.setNockmusicTitle(nocksource);
                clockListBean.setNockmusicUrl(songurl);
                List<String> clockIds = new ArrayList<>();
                clockIds.add(clockId + "");
                clockListBean.setClockIds(clockIds);
            } else {// 其他含有重复的闹钟
                // One alarm per chosen weekday with consecutive ids. For example, last id 1000
                // with cycle 37 (Mon+Wed+Sat) gives days "1,3,6" and alarms 1001, 1002 and 1003 on
                // weekdays 1, 3 and 6. All three carry entry id 1001.
                int clockId = 1 + alarmId;
                List<String> clockIds = new ArrayList<>();
                String cycledays = parseRepeat(cycle, 1);
                String[] days = cycledays.split(",");
                for (int i = 0; i < days.length; i++) {
                    int clockId_i = clockId + i;
                    clockIds.add(clockId_i + "");
                    AlarmScheduler.setAlarm(AddClockActivity.this, 2, Integer.parseInt(hour_s),
                            Integer.parseInt(min_s), clockId_i, Integer.parseInt(days[i]), tagName, ring, songurl,clockId);
                }
                // Stores clockId + days.length, which is 1004 in that example, one above the
                // highest id scheduled.
                IdSequence.getInstance(this).saveLastId(clockId + days.length);//加入已使用的id

                clockListBean.setCycleFlag(2);
                clockListBean.setNockId(clockId);
                clockListBean.setNockTime(time);
                // The entry keeps the readable labels, for example "周一,周三,周六", which
                // dealLogicBeforeFindView later searches when editing.
                clockListBean.setNockWeek(parseRepeat(cycle, 0));
                clockListBean.setOpen(true);
                clockListBean.setIsShakeOrRing(ring);

                clockListBean.setNockTitle(tagName);
                clockListBean.setNockmusicTitle(nocksource);
                clockListBean.setNockmusicUrl(songurl);
                // clockIds lists every scheduled id, so an edit can cancel each of them.
                clockListBean.setClockIds(clockIds);
            }

            // Appends the new entry to the stored JSON list. If the file read returns null, or
            // Gson returns null, a new list is started holding only this entry.
            String clock_list = ClockListStorage.read(AddClockActivity.this,"clock_list.text");
            if (clock_list != null) {
                try {
                    ClockList clockList = new Gson().fromJson(clock_list, ClockList.class);
                    if (clockList != null) {
                        clockList.getClockListBeans().add(clockListBean);
                    } else {
                        clockList = new ClockList();
                        List<ClockListBean> clockListBeans = new ArrayList<>();
                        clockListBeans.add(clockListBean);
                        clockList.setClockListBeans(clockListBeans);
                    }
                    ClockListStorage.write(AddClockActivity.this,"clock_list.text", new Gson().toJson(clockList));
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        ClockList clockList = new ClockList();
                        List<ClockListBean> clockListBeans = new ArrayList<>();
                        clockListBeans.add(clockListBean);
                        clockList.setClockListBeans(clockListBeans);
                        ClockListStorage.write(AddClockActivity.this,"clock_list.text", new Gson().toJson(clockList));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                try {
                    ClockList clockList = new ClockList();
                    List<ClockListBean> clockListBeans = new ArrayList<>();
                    clockListBeans.add(clockListBean);
                    clockList.setClockListBeans(clockListBeans);
                    ClockListStorage.write(AddClockActivity.this,"clock_list.text", new Gson().toJson(clockList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closes the form once the list is written, or once writing has failed.
            finish();
        } else {//编辑闹钟
            // 获取选中时间
            String hour_s = time.split(":")[0];
            String min_s = time.split(":")[1];

            // Updates the entry object inside the loaded clockList in place, so writing clockList
            // saves the change. Its nockId is left as it was.
            ClockListBean clockListBean = clockList.getClockListBeans().get(theClockPos);
            String tagName = tagNameEdit.getText().toString().trim();
            String nocksource = tvRingValue.getText().toString();
            if (!TextUtils.isEmpty(songurl)) {
                nocksource = tvRingValue.getText().toString().trim();
            }

            // 取消原有的闹钟
            for(int i=0; i<theClockBean.getClockIds().size(); i++){
                AlarmScheduler.cancel(this,"com.loonggg.alarm.clock",Integer.parseInt(theClockBean.getClockIds().get(i)));
            }

            // Replacement alarms get fresh ids from IdSequence rather than reusing the cancelled
            // ones. The last argument passes the unchanged entry id, theClockId.
            int alarmId = IdSequence.getInstance(this).getLastId(1000);//取id

            // 每天都重复
            if (cycle == 0) {
                int clockId = 1 + alarmId;
                // 设置闹钟
                AlarmScheduler.setAlarm(AddClockActivity.this, 0, Integer.parseInt(hour_s),
                        Integer.parseInt(min_s), clockId, 0, tagName, ring, songurl,theClockId);
                IdSequence.getInstance(this).saveLastId(clockId);//加入已使用的id
                clockListBean.setCycleFlag(0);

                clockListBean.setNockTime(time);
                clockListBean.setNockWeek("每天");
                clockListBean.setIsShakeOrRing(ring);
                clockListBean.setOpen(true);

                clockListBean.setNockTitle(tagName);
                clockListBean.setNockmusicTitle(nocksource);
                clockListBean.setNockmusicUrl(songurl);
                List<String> clockIds = new ArrayList<>();
                clockIds.add(clockId + "");
                clockListBean.setClockIds(clockIds);

            } else if (cycle == -1) {// 不重复闹钟
                int clockId = 1 + alarmId;
                AlarmScheduler.setAlarm(AddClockActivity.this, 1, Integer.parseInt(hour_s),
                        Integer.parseInt(min_s), clockId, 0, tagName, ring, songurl,theClockId);
                IdSequence.getInstance(this).saveLastId(clockId);//加入已使用的id

                clockListBean.setCycleFlag(1);
                clockListBean.setNockTime(time);
                clockListBean.setNockWeek("仅一次");
                clockListBean.setIsShakeOrRing(ring);

                clockListBean.setNockTitle(tagName);
                clockListBean.setNockmusicTitle(nocksource);
                clockListBean.setNockmusicUrl(songurl);
                clockListBean.setOpen(true);
                List<String> clockIds = new ArrayList<>();
                clockIds.add(clockId + "");
                clockListBean.setClockIds(clockIds);
            } else {// 其他含有重复的闹钟
                int clockId = 1 + alarmId;
                List<String> clockIds = new ArrayList<>();
                String cycledays = parseRepeat(cycle, 1);
                String[] days = cycledays.split(",");
                for (int i = 0; i < days.length; i++) {
                    int clockId_i = clockId + i;
                    clockIds.add(clockId_i + "");
                    AlarmScheduler.setAlarm(AddClockActivity.this, 2, Integer.parseInt(hour_s),
                            Integer.parseInt(min_s), clockId_i, Integer.parseInt(days[i]), tagName, ring, songurl,theClockId);
                }
                // Records clockId + days.length as the last used id, as in add mode.
                IdSequence.getInstance(this).saveLastId(clockId + days.length);//加入已使用的id

                clockListBean.setCycleFlag(2);

                clockListBean.setNockTime(time);
                clockListBean.setNockWeek(parseRepeat(cycle, 0));
                clockListBean.setIsShakeOrRing(ring);

                clockListBean.setNockTitle(tagName);
                clockListBean.setOpen(true);
                clockListBean.setNockmusicTitle(nocksource);
                clockListBean.setNockmusicUrl(songurl);
                clockListBean.setClockIds(clockIds);
            }
            try {
                // Writes the full list with the edited entry back to the same file.
                ClockListStorage.write(AddClockActivity.this,"clock_list.text", new Gson().toJson(clockList));
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }

    }

    /**
     * 解析选择的星期
     *
     * @param checkout 星期的位掩码（周一为1，周日为64），0 表示每天
     * @param type     0 返回星期名称，否则返回星期序号
     * @return 以逗号分隔的星期
     */
    public static String parseRepeat(int checkout, int type) {
        // days collects readable labels for type 0, and cycleDays collects weekday numbers 1 to 7
        // for any other type, both comma-separated and in Monday-to-Sunday order.
        String days = "";
        String cycleDays = "";
        // 0 is the every-day code, so it becomes 127, all seven bits, giving all seven days.
        if (checkout == 0) {
            checkout = 127;
        }
        // Each test checkout % 2^(k+1) >= 2^k reads bit k. For 37: 37 % 2 = 1 is Monday, 37 % 4 =
        // 1 is not Tuesday, 37 % 8 = 5 is Wednesday, 37 % 16 = 5 and 37 % 32 = 5 are not Thursday
        // or Friday, 37 % 64 = 37 is Saturday, so the result is "1,3,6".
        if (checkout % 2 == 1) {
            days = "周一";
            cycleDays = "1";
        }
        if (checkout % 4 >= 2) {
            // An empty days string means no earlier day was added, so no leading comma is written.
            if ("".equals(days)) {
                days = "周二";
                cycleDays = "2";
            } else {
                days = days + "," + "周二";
                cycleDays = cycleDays + "," + "2";
            }
        }
        if (checkout % 8 >= 4) {
            if ("".equals(days)) {
                days = "周三";
                cycleDays = "3";
            } else {
                days = days + "," + "周三";
                cycleDays = cycleDays + "," + "3";
            }
        }
        if (checkout % 16 >= 8) {
            if ("".equals(days)) {
                days = "周四";
                cycleDays = "4";
            } else {
                days = days + "," + "周四";
                cycleDays = cycleDays + "," + "4";
            }
        }
        if (checkout % 32 >= 16) {
            if ("".equals(days)) {
                days = "周五";
                cycleDays = "5";
            } else {
                days = days + "," + "周五";
                cycleDays = cycleDays + "," + "5";
            }
        }
        if (checkout % 64 >= 32) {
            if ("".equals(days)) {
                days = "周六";
                cycleDays = "6";
            } else {
                days = days + "," + "周六";
                cycleDays = cycleDays + "," + "6";
            }
        }
        // Sunday is the top bit, read by integer division, which is 1 for 64 through 127, the
        // largest value the save handler builds.
        if (checkout / 64 == 1) {
            if ("".equals(days)) {
                days = "周日";
                cycleDays = "7";
            } else {
                days = days + "," + "周日";
                cycleDays = cycleDays + "," + "7";
            }
        }
        // setClock uses type 1 for the numbers it parses into alarms and type 0 for the text it
        // stores.
        if (type == 0) {
            return days;
        }
        return cycleDays;
    }

    /**
     * Handles the cancel, save and ringtone rows, which ButterKnife wires to this method.
     */
    @OnClick({R.id.tv_save,R.id.tv_cancle,R.id.ring_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_save:// 保存
                try {
                    // Reads the wheel value as text and parses it with WheelTime's own format. It
                    // is then turned into "HH:mm", for example 19:05. Any exception from parsing
                    // or from setClock is only printed.
                    Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    time = getTime(date);
                    // Never and every day have fixed codes. Workday, weekend and other all build
                    // the bitmask from the boxes, so workday gives 31 and weekend gives 96.
                    if (tvRepeatNever.isChecked()) {
                        // 仅一次
                        cycle = -1;
                    } else if (tvRepeatEveryday.isChecked()) {
                        // 每天
                        cycle = 0;
                    } else {
                        // 星期的叠加
                        int temp1 = 0;
                        int temp2 = 0;
                        int temp3 = 0;
                        int temp4 = 0;
                        int temp5 = 0;
                        int temp6 = 0;
                        int temp7 = 0;
                        if (radioMonday.isChecked()) {
                            temp1 = 1;
                        } else {
                            temp1 = 0;
                        }
                        if (radioTues.isChecked()) {
                            temp2 = 1;
                        } else {
                            temp2 = 0;
                        }
                        if (radioWed.isChecked()) {
                            temp3 = 1;
                        } else {
                            temp3 = 0;
                        }
                        if (radioThurs.isChecked()) {
                            temp4 = 1;
                        } else {
                            temp4 = 0;
                        }
                        if (radioFri.isChecked()) {
                            temp5 = 1;
                        } else {
                            temp5 = 0;
                        }
                        if (radioSat.isChecked()) {
                            temp6 = 1;
                        } else {
                            temp6 = 0;
                        }
                        if (radioSun.isChecked()) {
                            temp7 = 1;
                        } else {
                            temp7 = 0;
                        }

                        // Bit values run from Monday 1 to Sunday 64, matching parseRepeat. If
                        // "other" is chosen with no box ticked, the sum is 0, which setClock and
                        // parseRepeat treat as every day.
                        cycle = temp1 * 1 + temp2 * 2 + temp3 * 4 + temp4 * 8 + temp5 * 16
                                + temp6 * 32 + temp7 * 64;
                    }
                    // 设置闹钟
                    setClock();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ring_rl:
                // Opens the ringtone list with the current path and title, and the choice comes
                // back in onActivityResult under STATE_RING.
                Intent intent = new Intent();
                intent.setClass(this, MusicListActivity.class);
                intent.putExtra("songurl", songurl);
                intent.putExtra("songname", tvRingValue.getText().toString().trim());
                startActivityForResult(intent, STATE_RING);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        // Only results with data are used, and resultCode is not checked. For STATE_RING the
        // returned title and path replace the shown ringtone and songurl, and later saves pass
        // them on.
        if (data != null) {
            String songUri=data.getStringExtra("songurl");
            String songName=data.getStringExtra("songname");
            switch (requestCode) {
                case STATE_RING:
                    tvRingValue.setText(songName);
                    this.songurl=songUri;
                    break;
                default:
                    break;

            }
        }

    }
}
