/*
 * Fills the fields of a clock-list row holder with views found in the row's item view and casts
 * each one to its field type; no listeners are attached. Each instance serves one holder. unbind
 * nulls every field once and throws if it is called again.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

public class ClockListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this as its already-cleared check.
   */
  private ClockListAdapter.MyViewHolder holderTarget;

  @UiThread
  public ClockListAdapter$MyViewHolder_ViewBinding(ClockListAdapter.MyViewHolder target,
      View source) {
    this.holderTarget = target;

    // Each lookup throws if the row layout lacks the id, and the quoted text names the field in
    // the error message.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvClockName = Utils.findRequiredViewAsType(source, R.id.tv_clock_name, "field 'tvClockName'", TextView.class);
    target.tvWeekText = Utils.findRequiredViewAsType(source, R.id.tv_week_text, "field 'tvWeekText'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // rlDelete and swip_lay are kept as plain Views, so they are not cast.
    target.rlDelete = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
    target.swip_lay = Utils.findRequiredView(source, R.id.swip_lay, "field 'swip_lay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockListAdapter.MyViewHolder target = holderTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holderTarget = null;

    target.tvTime = null;
    target.tvClockName = null;
    target.tvWeekText = null;
    target.switchButton = null;
    target.content = null;
    target.btnDelete = null;
    target.rlDelete = null;
    target.swip_lay = null;
  }
}
