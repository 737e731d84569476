package com.valbenia.nock.strickclock.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the app's screens. onCreate runs the four steps that each screen fills in:
 * dealLogicBeforeFindView, findViews, initData and setListeners, in that order.
 */
public abstract class FKBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealLogicBeforeFindView();
        findViews();
        initData();
        setListeners();
    }

    /**
     * Sets the content view and binds the views.
     */
    public abstract void dealLogicBeforeFindView();

    public abstract void findViews();

    public abstract void initData();

    public abstract void setListeners();

    /**
     * Shows the window over the status bar when true, below it when false.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
