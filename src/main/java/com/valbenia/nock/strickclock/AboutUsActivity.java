/*
 * Shows this app's version name and closes on the back button. FKBaseActivity's onCreate calls the
 * four overrides in order, so the layout is set before the views are looked up, and the views
 * exist before initData and setListeners use them.
 */
package com.valbenia.nock.strickclock;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.valbenia.nock.strickclock.base.activity.FKBaseActivity;

/**
 * About screen: the app's name and version, and a back button.
 */
public class AboutUsActivity extends FKBaseActivity {

    TextView tvBack;
    TextView tvVersion;

    @Override
    public void dealLogicBeforeFindView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void findViews() {
        tvBack = findViewById(R.id.tv_back);
        tvVersion = findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        try {
            // Looks up this app's own package. If the lookup throws, setText is skipped and the
            // text keeps whatever the layout gave it.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListeners() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
