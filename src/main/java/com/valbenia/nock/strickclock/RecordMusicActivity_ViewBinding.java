/*
 * Binds the views of the RecordMusicActivity layout to the activity's fields through ButterKnife's
 * Utils lookups. Clicks on four of those views (tv_cancle, img_cancle, img_confirm, ripple_layout)
 * go to the activity's single onViewClicked handler. The constructor lets the base binding run
 * first, and it keeps each clickable view in a private field so unbind can detach its listener
 * later. unbind works once only: it clears the activity's fields, removes the four listeners, then
 * hands over to the base unbind.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity_ViewBinding;
import com.valbenia.nock.strickclock.view.CircleProgressBar;
import com.valbenia.nock.strickclock.view.RippleLayout;

public class RecordMusicActivity_ViewBinding extends FKBaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null here means unbinding has already happened.
   */
  private RecordMusicActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach these views to remove their
   * listeners after those fields are nulled.
   */
  private View tvCancleView;
  private View imgCancleView;
  private View imgConfirmView;
  private View rippleLayoutView;

  @UiThread
  public RecordMusicActivity_ViewBinding(RecordMusicActivity target) {
    // Uses the window's decor view as the root, so every id below must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordMusicActivity_ViewBinding(final RecordMusicActivity target, View source) {
    // The base binding runs first, so its own fields are in place before this class touches the
    // activity.
    super(target, source);

    this.target = target;

    View view;
    target.llTopbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'llTopbar'", LinearLayout.class);
    // findRequiredView throws if the id is missing; the string only names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with a similar message if it is
    // another type.
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can tell the four sources apart by
        // id.
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.imgListHead = Utils.findRequiredViewAsType(source, R.id.img_list_head, "field 'imgListHead'", ImageView.class);
    target.imgListHead2 = Utils.findRequiredViewAsType(source, R.id.img_list_head_2, "field 'imgListHead2'", ImageView.class);
    target.tvBingluan = Utils.findRequiredViewAsType(source, R.id.tv_bingluan, "field 'tvBingluan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_cancle, "field 'imgCancle' and method 'onViewClicked'");
    target.imgCancle = Utils.castView(view, R.id.img_cancle, "field 'imgCancle'", ImageView.class);
    imgCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_confirm, "field 'imgConfirm' and method 'onViewClicked'");
    target.imgConfirm = Utils.castView(view, R.id.img_confirm, "field 'imgConfirm'", ImageView.class);
    imgConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.centerImage = Utils.findRequiredViewAsType(source, R.id.centerImage, "field 'centerImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout' and method 'onViewClicked'");
    // The ripple view is cast to RippleLayout rather than a platform widget, so the layout must
    // declare that class for this id.
    target.rippleLayout = Utils.castView(view, R.id.ripple_layout, "field 'rippleLayout'", RippleLayout.class);
    rippleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgXiaohong = Utils.findRequiredViewAsType(source, R.id.img_xiaohong, "field 'imgXiaohong'", ImageView.class);
    target.imgXiaolan = Utils.findRequiredViewAsType(source, R.id.img_xiaolan, "field 'imgXiaolan'", ImageView.class);
    target.ll_record_menu = Utils.findRequiredViewAsType(source, R.id.ll_record_menu, "field 'll_record_menu'", LinearLayout.class);
    target.custom_progress4 = Utils.findRequiredViewAsType(source, R.id.custom_progress4, "field 'custom_progress4'", CircleProgressBar.class);
  }

  @Override
  public void unbind() {
    RecordMusicActivity target = this.target;
    // A second call fails fast instead of touching listeners on views that were already let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call hits the check above.
    this.target = null;


    // Nulling the activity's fields drops its references into the view tree once unbound.
    target.llTopbar = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.llTitle = null;
    target.imgListHead = null;
    target.imgListHead2 = null;
    target.tvBingluan = null;
    target.imgCancle = null;
    target.imgConfirm = null;
    target.centerImage = null;
    target.rippleLayout = null;
    target.imgXiaohong = null;
    target.imgXiaolan = null;
    target.ll_record_menu = null;
    target.custom_progress4 = null;

    // Listeners are removed through the held views because the activity's fields were just
    // cleared; this also drops the anonymous listeners' hold on the activity.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    imgCancleView.setOnClickListener(null);
    imgCancleView = null;
    imgConfirmView.setOnClickListener(null);
    imgConfirmView = null;
    rippleLayoutView.setOnClickListener(null);
    rippleLayoutView = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
