/*
 * Connects MusicListActivity's annotated fields to views found by ID under a root view, and routes
 * clicks on the cancel and set-music views to its onViewClicked. The two clickable views are kept
 * so unbind can detach their listeners; unbind then clears every field and can run only once.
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

public class MusicListActivity_ViewBinding extends FKBaseActivity_ViewBinding {
  private MusicListActivity target;

  private View tvCancleView;

  private View tvSetMusicView;

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when the ID is missing under source, with a message naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    // The debouncing listener ignores clicks that follow too closely on one just handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgListHead = Utils.findRequiredViewAsType(source, R.id.img_list_head, "field 'imgListHead'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_music, "field 'tvSetMusic' and method 'onViewClicked'");
    target.tvSetMusic = Utils.castView(view, R.id.tv_set_music, "field 'tvSetMusic'", TextView.class);
    tvSetMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.imgListHead = null;
    target.recyclerview = null;
    target.tvSetMusic = null;
    target.llRoot = null;

    // Removing the listeners stops the views from pointing back to the activity.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvSetMusicView.setOnClickListener(null);
    tvSetMusicView = null;

    super.unbind();
  }
}
