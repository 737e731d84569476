/*
 * Binds the splash activity's launch image and root layout from the given source view, or from the
 * decor view with the one-argument constructor, after the parent binding has run. unbind clears
 * both fields once, throws if called again, and then clears the parent.
 */
package com.valbenia.nock.strickclock;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity_ViewBinding;

public class LauchActivity_ViewBinding extends FKBaseActivity_ViewBinding {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private LauchActivity launchTarget;

  @UiThread
  public LauchActivity_ViewBinding(LauchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauchActivity_ViewBinding(LauchActivity target, View source) {
    super(target, source);

    this.launchTarget = target;

    // Either lookup throws if the layout lacks the id.
    target.launchImg = Utils.findRequiredViewAsType(source, R.id.launchImg, "field 'launchImg'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LauchActivity target = this.launchTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.launchTarget = null;

    target.launchImg = null;
    target.rootLayout = null;

    // The parent bindings are cleared after this class's fields.
    super.unbind();
  }
}
