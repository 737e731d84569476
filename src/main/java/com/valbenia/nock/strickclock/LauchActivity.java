/*
 * Splash screen that goes full screen with no title bar and picks a launch image from the screen's
 * height-to-width ratio. After maxStayTime it opens MainActivityList and finishes. The setup is
 * done in dealLogicBeforeFindView, which sets the content view, binds the fields and then calls
 * initDataLater to start the Timer. The timer task runs on the Timer's own thread, and onDestroy
 * cancels the timer.
 */
package com.valbenia.nock.strickclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbenia.nock.strickclock.base.ConstantsSys;
import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LauchActivity extends FKBaseActivity {

    /**
     * A single static ImageLoader instance shared through the class.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The splash delay in milliseconds.
     */
    private long maxStayTime = 2500;
    @BindView(R.id.launchImg)
    ImageView launchImg;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    private Timer timer;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    TimerTask task = new TimerTask() {
        // This runs on the Timer's background thread, not the main thread, so startActivity and
        // finish are called from there.
        public void run() {

            Intent intent = new Intent();
            intent.setClass(LauchActivity.this,
                    MainActivityList.class);
            startActivity(intent);

            // Cancelling the timer after its one task has run ends the Timer's thread.
            if (timer != null) {
                try {
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LauchActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void dealLogicBeforeFindView() {
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lauch_activity);
        // Binding happens after setContentView, so launchImg and rootLayout can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        initDataLater();
    }

    @Override
    public void initData() {
    }


    /**
     * 只有在加载布局的时候执行
     */
    protected void initDataLater() {

        getWindow().setFlags(
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);


        timer = new Timer();
        // The task runs once, maxStayTime ms from now.
        timer.schedule(task, maxStayTime);
        // Multiplying by 1.0 forces floating-point division; for example 1280/800 = 1.6 gives
        // lauch_large, and 1920/1080 ≈ 1.78 gives lauch_small. The screen size comes from
        // ConstantsSys and must already be set.
        double ration = ConstantsSys.screenHeight/((ConstantsSys.screenWidth * 1.0));
        if(ration<=1.6){
            launchImg.setImageResource(R.mipmap.lauch_large);
        }else{
            launchImg.setImageResource(R.mipmap.lauch_small);
        }

    }

    @Override
    public void setListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left or turned before the delay must not open the list later.
        timer.cancel();
    }
}
