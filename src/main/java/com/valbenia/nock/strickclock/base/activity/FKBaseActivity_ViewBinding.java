package com.valbenia.nock.strickclock.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Base binding of FKBaseActivity, which binds no views itself. The screens' bindings call it with
 * super(target, source) and super.unbind().
 */
public class FKBaseActivity_ViewBinding implements Unbinder {
  private FKBaseActivity target;

  @UiThread
  public FKBaseActivity_ViewBinding(FKBaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
