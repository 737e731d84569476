/*
 * The constructor sets SharedView's gridView field from the given view. unbind clears that field
 * and the stored target, so a second unbind throws.
 */
package com.valbenia.nock.strickclock.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbenia.nock.strickclock.R;

/**
 * Binds the share panel's gridView from the layout inflated into its contentContainer.
 */
public class SharedView_ViewBinding implements Unbinder {
  private SharedView target;

  @UiThread
  public SharedView_ViewBinding(SharedView target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'gridView' if the source has no R.id.gridView or
    // that view is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
