/*
 * Binds the views of SettingActivity's layout to the activity's @BindView fields and sends clicks
 * on tv_cancle, rl_bizhi, rl_share and rl_aboutus to onViewClicked, which switches on their ids.
 * The four clickable views are kept in private fields so unbind can remove their listeners after
 * the activity's fields are nulled. Construction calls the base binding first and unbind calls it
 * last; a second unbind throws.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends FKBaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private SettingActivity target;

  /**
   * Kept so unbind can still reach these views after the activity's matching fields are set to
   * null.
   */
  private View tvCancleView;
  private View rlBizhiView;
  private View rlShareView;
  private View rlAboutusView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks ids up under the decor view, so a view anywhere in the activity's window can match.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws here with a message naming the field and method, rather than failing
    // later inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // The debouncing listener ignores a repeat click until the main thread has had a turn, so a
    // double tap starts the picker, share view or about screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgListHead = Utils.findRequiredViewAsType(source, R.id.img_list_head, "field 'imgListHead'", ImageView.class);
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.centerImage, "field 'centerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_bizhi, "field 'rlBizhi' and method 'onViewClicked'");
    target.rlBizhi = Utils.castView(view, R.id.rl_bizhi, "field 'rlBizhi'", RelativeLayout.class);
    rlBizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutus, "field 'rlAboutus' and method 'onViewClicked'");
    target.rlAboutus = Utils.castView(view, R.id.rl_aboutus, "field 'rlAboutus'", RelativeLayout.class);
    rlAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgSetNeverLate = Utils.findRequiredViewAsType(source, R.id.img_set_never_late, "field 'imgSetNeverLate'", ImageView.class);
    // rl_root and llBg are declared as plain View, so they are looked up without a type cast.
    target.rl_root = Utils.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Fails fast on a second call instead of dereferencing listeners that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.tvCancle = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.imgListHead = null;
    target.centerImage = null;
    target.rlBizhi = null;
    target.rlShare = null;
    target.rlAboutus = null;
    target.imgSetNeverLate = null;
    target.rl_root = null;
    target.llBg = null;

    // Listeners are removed through the held views because the activity's fields no longer point
    // at them; this also breaks each listener's reference to the activity.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    rlBizhiView.setOnClickListener(null);
    rlBizhiView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlAboutusView.setOnClickListener(null);
    rlAboutusView = null;

    // The base unbind runs last, mirroring the constructor's order.
    super.unbind();
  }
}
