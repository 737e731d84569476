/*
 * Binds the add-clock screen's views to the AddClockActivity fields of the same names and sends
 * taps on the cancel text, the save text and the ring row to target.onViewClicked. The constructor
 * looks up each view by id in `source` and stores it on the activity. It keeps a reference to the
 * three clickable views so that unbind can remove their listeners later. unbind must run once per
 * binding: it clears every field it set, detaches those listeners and then hands off to the base
 * binding.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity_ViewBinding;
import com.valbenia.nock.strickclock.pickview.lib.WheelView;

public class AddClockActivity_ViewBinding extends FKBaseActivity_ViewBinding {
  /**
   * The activity being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AddClockActivity target;

  /**
   * Held only so that unbind can remove the click listener. The activity field of the same name is
   * set to null separately.
   */
  private View viewTvCancle;

  private View viewTvSave;

  private View viewRingRl;

  @UiThread
  public AddClockActivity_ViewBinding(AddClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClockActivity_ViewBinding(final AddClockActivity target, View source) {
    // The base binding runs first and binds the fields declared in FKBaseActivity before this
    // class binds its own.
    super(target, source);
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws, and the message string names the field and
    // method that needed it. A layout change that drops or renames tv_cancle therefore fails when
    // the screen opens, not on a later tap.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Cancel, save and the ring row all call the same onViewClicked method, which must tell
        // them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five wheels make up the date and time picker. findRequiredViewAsType also checks that
    // each view really is a WheelView and throws if the layout uses another class.
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", WheelView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", WheelView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", WheelView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", WheelView.class);
    target.timepicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
    target.tvRepeatNote = Utils.findRequiredViewAsType(source, R.id.tv_repeat_note, "field 'tvRepeatNote'", TextView.class);
    // The seven weekday boxes are CheckBoxes despite their radio names, so more than one day can
    // be ticked at once.
    target.radioMonday = Utils.findRequiredViewAsType(source, R.id.radio_monday, "field 'radioMonday'", CheckBox.class);
    target.radioTues = Utils.findRequiredViewAsType(source, R.id.radio_tues, "field 'radioTues'", CheckBox.class);
    target.radioWed = Utils.findRequiredViewAsType(source, R.id.radio_wed, "field 'radioWed'", CheckBox.class);
    target.radioThurs = Utils.findRequiredViewAsType(source, R.id.radio_thurs, "field 'radioThurs'", CheckBox.class);
    target.radioFri = Utils.findRequiredViewAsType(source, R.id.radio_fri, "field 'radioFri'", CheckBox.class);
    target.radioSat = Utils.findRequiredViewAsType(source, R.id.radio_sat, "field 'radioSat'", CheckBox.class);
    target.radioSun = Utils.findRequiredViewAsType(source, R.id.radio_sun, "field 'radioSun'", CheckBox.class);
    target.selectWeek = Utils.findRequiredViewAsType(source, R.id.select_week, "field 'selectWeek'", LinearLayout.class);
    // These five RadioButtons are bound one by one and their group is bound separately just below.
    // Both the buttons and the group are available to the activity.
    target.tvRepeatNever = Utils.findRequiredViewAsType(source, R.id.tv_repeat_never, "field 'tvRepeatNever'", RadioButton.class);
    target.tvRepeatWorkday = Utils.findRequiredViewAsType(source, R.id.tv_repeat_workday, "field 'tvRepeatWorkday'", RadioButton.class);
    target.tvRepeatEveryday = Utils.findRequiredViewAsType(source, R.id.tv_repeat_everyday, "field 'tvRepeatEveryday'", RadioButton.class);
    target.tvRepeatWeekend = Utils.findRequiredViewAsType(source, R.id.tv_repeat_weekend, "field 'tvRepeatWeekend'", RadioButton.class);
    target.tvRepeatOther = Utils.findRequiredViewAsType(source, R.id.tv_repeat_other, "field 'tvRepeatOther'", RadioButton.class);
    target.radioSlectRepeat = Utils.findRequiredViewAsType(source, R.id.radio_slect_repeat, "field 'radioSlectRepeat'", RadioGroup.class);
    target.rlRepeat = Utils.findRequiredViewAsType(source, R.id.rl_repeat, "field 'rlRepeat'", RelativeLayout.class);
    target.ringTv = Utils.findRequiredViewAsType(source, R.id.ring_tv, "field 'ringTv'", TextView.class);
    target.arrowTwo = Utils.findRequiredViewAsType(source, R.id.arrow_two, "field 'arrowTwo'", TextView.class);
    target.tvRingValue = Utils.findRequiredViewAsType(source, R.id.tv_ring_value, "field 'tvRingValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ring_rl, "field 'ringRl' and method 'onViewClicked'");
    target.ringRl = Utils.castView(view, R.id.ring_rl, "field 'ringRl'", RelativeLayout.class);
    viewRingRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tagNameTv = Utils.findRequiredViewAsType(source, R.id.tag_name_tv, "field 'tagNameTv'", TextView.class);
    target.tagNameEdit = Utils.findRequiredViewAsType(source, R.id.tag_name_edit, "field 'tagNameEdit'", EditText.class);
    target.tagNameRl = Utils.findRequiredViewAsType(source, R.id.tag_name_rl, "field 'tagNameRl'", RelativeLayout.class);
    target.shakeTv = Utils.findRequiredViewAsType(source, R.id.shake_tv, "field 'shakeTv'", TextView.class);
    // The vibrate toggle uses the third-party SwitchButton widget, so the layout must declare that
    // class for the type check to pass.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.shakeRl = Utils.findRequiredViewAsType(source, R.id.shake_rl, "field 'shakeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbind. Any activity
    // code that runs afterwards will see null in these fields.
    target.tvCancle = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.year = null;
    target.month = null;
    target.day = null;
    target.hour = null;
    target.min = null;
    target.timepicker = null;
    target.tvRepeatNote = null;
    target.radioMonday = null;
    target.radioTues = null;
    target.radioWed = null;
    target.radioThurs = null;
    target.radioFri = null;
    target.radioSat = null;
    target.radioSun = null;
    target.selectWeek = null;
    target.tvRepeatNever = null;
    target.tvRepeatWorkday = null;
    target.tvRepeatEveryday = null;
    target.tvRepeatWeekend = null;
    target.tvRepeatOther = null;
    target.radioSlectRepeat = null;
    target.rlRepeat = null;
    target.ringTv = null;
    target.arrowTwo = null;
    target.tvRingValue = null;
    target.ringRl = null;
    target.tagNameTv = null;
    target.tagNameEdit = null;
    target.tagNameRl = null;
    target.shakeTv = null;
    target.switchButton = null;
    target.shakeRl = null;

    // Detaching the listeners breaks their link back to the activity, because each anonymous
    // listener captures `target`.
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewRingRl.setOnClickListener(null);
    viewRingRl = null;

    // Called last, so the base binding clears its own fields only after this class has finished
    // with the shared target.
    super.unbind();
  }
}
