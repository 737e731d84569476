/*
 * Binds MainActivityList's annotated view fields and click handler to views found in a given root,
 * by default the window's decor view. Each required lookup fails with a message naming the field
 * if the id is missing or has the wrong type. The three clickable views keep references here so
 * unbind can remove their listeners. The click wrappers debounce rapid repeat taps before calling
 * onViewClicked. unbind clears every field, detaches the listeners and then defers to the base
 * binding.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity_ViewBinding;

public class MainActivityList_ViewBinding extends FKBaseActivity_ViewBinding {
  private MainActivityList target;

  /**
   * Kept only so unbind can detach the listeners set on these views.
   */
  private View menuView;
  private View menuAddView;
  private View setClockView;

  @UiThread
  public MainActivityList_ViewBinding(MainActivityList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityList_ViewBinding(final MainActivityList target, View source) {
    // The base binding runs first, so fields declared in the base activity are bound before this
    // class's own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onViewClicked'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    menuView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so quick double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu_add, "field 'imgMenuAdd' and method 'onViewClicked'");
    target.imgMenuAdd = Utils.castView(view, R.id.img_menu_add, "field 'imgMenuAdd'", ImageView.class);
    menuAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlTimeLay = Utils.findRequiredViewAsType(source, R.id.rl_time_lay, "field 'rlTimeLay'", RelativeLayout.class);
    target.imgListHead = Utils.findRequiredViewAsType(source, R.id.img_list_head, "field 'imgListHead'", ImageView.class);
    target.imgZhaxinle = Utils.findRequiredViewAsType(source, R.id.img_zhaxinle, "field 'imgZhaxinle'", ImageView.class);
    target.imgSetClock = Utils.findRequiredViewAsType(source, R.id.img_set_clock, "field 'imgSetClock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_img_set_clock, "field 'btnImgSetClock' and method 'onViewClicked'");
    target.btnImgSetClock = Utils.castView(view, R.id.btn_img_set_clock, "field 'btnImgSetClock'", ImageView.class);
    setClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgClickHere = Utils.findRequiredViewAsType(source, R.id.img_click_here, "field 'imgClickHere'", ImageView.class);
    target.imgYellowBoy = Utils.findRequiredViewAsType(source, R.id.img_yellow_boy, "field 'imgYellowBoy'", ImageView.class);
    target.rlContentClock = Utils.findRequiredViewAsType(source, R.id.rl_content_clock, "field 'rlContentClock'", RelativeLayout.class);
    target.rlEmptyClock = Utils.findRequiredViewAsType(source, R.id.rl_empty_clock, "field 'rlEmptyClock'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivityList target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMenu = null;
    target.imgMenuAdd = null;
    target.tvDate = null;
    target.tvTime = null;
    target.rlTimeLay = null;
    target.imgListHead = null;
    target.imgZhaxinle = null;
    target.imgSetClock = null;
    target.btnImgSetClock = null;
    target.imgClickHere = null;
    target.imgYellowBoy = null;
    target.rlContentClock = null;
    target.rlEmptyClock = null;
    target.mRecyclerView = null;

    // Listeners are removed so the views no longer hold the anonymous wrappers that reference the
    // activity.
    menuView.setOnClickListener(null);
    menuView = null;
    menuAddView.setOnClickListener(null);
    menuAddView = null;
    setClockView.setOnClickListener(null);
    setClockView = null;

    // Base fields are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
