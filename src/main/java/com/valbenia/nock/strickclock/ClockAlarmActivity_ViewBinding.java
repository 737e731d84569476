/*
 * Binds ClockAlarmActivity's view fields by finding each required view in the source view tree and
 * casting it to the field's type, then sends clicks on the get-up text and the ripple layout to
 * target.onViewClicked. The one-argument constructor uses the window's decor view as the source.
 * The parent binding runs first, so its fields are bound before these. unbind must be called once:
 * it clears the target's fields, detaches both click listeners, and then clears the parent's
 * bindings.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity_ViewBinding;
import com.valbenia.nock.strickclock.view.RippleLayout;

public class ClockAlarmActivity_ViewBinding extends FKBaseActivity_ViewBinding {
  /**
   * Set in the constructor and reset to null by unbind; a null value means the bindings were
   * already cleared.
   */
  private ClockAlarmActivity clockAlarmTarget;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been nulled.
   */
  private View getUpClickView;

  private View rippleClickView;

  @UiThread
  public ClockAlarmActivity_ViewBinding(ClockAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClockAlarmActivity_ViewBinding(final ClockAlarmActivity target, View source) {
    // The parent binding sets the base activity's fields before this class fills in the subclass
    // fields.
    super(target, source);

    this.clockAlarmTarget = target;

    View view;
    // A missing view makes ButterKnife throw, and the quoted description names the field in the
    // error message.
    target.llTopbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'llTopbar'", LinearLayout.class);
    target.imgMenu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    target.imgMenuAdd = Utils.findRequiredViewAsType(source, R.id.img_menu_add, "field 'imgMenuAdd'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlTimeLay = Utils.findRequiredViewAsType(source, R.id.rl_time_lay, "field 'rlTimeLay'", RelativeLayout.class);
    // The view is looked up uncast first, so the same reference can be cast into the field and
    // also kept for the click listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_getup, "field 'tvGetup' and method 'onViewClicked'");
    target.tvGetup = Utils.castView(view, R.id.tv_getup, "field 'tvGetup'", TextView.class);
    getUpClickView = view;
    // Both listeners call the same onViewClicked with the clicked view, so the handler has to tell
    // the two sources apart by the view it receives; the debouncing listener drops a repeat click
    // that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSetClock = Utils.findRequiredViewAsType(source, R.id.img_set_clock, "field 'imgSetClock'", ImageView.class);
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.centerImage, "field 'centerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout' and method 'onViewClicked'");
    target.rippleLayout = Utils.castView(view, R.id.ripple_layout, "field 'rippleLayout'", RippleLayout.class);
    rippleClickView  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_root is bound as a plain View, so no cast is done.
    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.normal_image = Utils.findRequiredViewAsType(source, R.id.normal_image, "field 'normal_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClockAlarmActivity target = this.clockAlarmTarget;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.clockAlarmTarget = null;

    target.llTopbar = null;
    target.imgMenu = null;
    target.imgMenuAdd = null;
    target.tvDate = null;
    target.tvTime = null;
    target.rlTimeLay = null;
    target.tvGetup = null;
    target.imgSetClock = null;
    target.centerImage = null;
    target.rippleLayout = null;
    target.rl_root = null;
    target.normal_image = null;

    // The kept view references are separate from the target's fields, so the listeners can still
    // be removed after those fields are null.
    getUpClickView.setOnClickListener(null);
    getUpClickView = null;
    rippleClickView.setOnClickListener(null);
    rippleClickView = null;

    // The parent is cleared last, which reverses the binding order of the constructor.
    super.unbind();
  }
}
