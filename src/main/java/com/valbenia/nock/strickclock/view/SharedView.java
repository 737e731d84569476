/*
 * Shows a picker-style panel listing every activity that accepts a plain-text ACTION_SEND, and
 * sends the share text to whichever one the user taps. The constructor inflates the layout into
 * contentContainer, binds the grid and fills it from the package manager query. show registers a
 * listener that makes the grid visible once the panel appears. Tapping a cell builds an explicit
 * send intent for that package and activity, starts it through a chooser, then dismisses the
 * panel.
 */
package com.valbenia.nock.strickclock.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbenia.nock.strickclock.R;
import com.valbenia.nock.strickclock.pickview.listener.OnShowListener;
import com.valbenia.nock.strickclock.pickview.view.BasePickerView;
import com.valbenia.nock.strickclock.wxapi.MyShareGridAdpater;

import java.util.List;

public class SharedView extends BasePickerView {
    @BindView(R.id.gridView)
    GridView gridView;

    MyShareGridAdpater myShareGridAdpater;

    Context context;

    /**
     * Text to share; when null or empty, shared sends a fixed default text instead.
     */
    String message;

    public SharedView(Context context, String message) {
        super(context);

        this.context=context;
        this.message=message;
        LayoutInflater.from(context).inflate(R.layout.pickerview_order_shared, contentContainer);
        // Binding must follow inflation because views are looked up inside contentContainer;
        // before this gridView is null.
        ButterKnife.bind(this,contentContainer);
        setCancelable(true);

        // consume clicks on the content so they do not reach the outside area
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs last because it needs both context and the bound gridView.
        setGridViewData();
    }

    @Override
    public void show() {
        // A new listener is set on every show call, replacing the previous one.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow() {
               gridView.setVisibility(View.VISIBLE);
            }
        });
        super.show();
    }

    private void setGridViewData() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        final List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        // When no app handles plain-text sends, neither adapter nor click listener is set, so the
        // grid stays empty.
        if (!resInfo.isEmpty()) {
            myShareGridAdpater=new MyShareGridAdpater(context,resInfo);
            gridView.setAdapter(myShareGridAdpater);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same resInfo list the adapter was built from, so
                    // tapping the third cell targets resInfo.get(2).
                    shared(resInfo.get(position).activityInfo.packageName, resInfo.get(position).activityInfo.name);
                    SharedView.this.dismiss();
                }
            });
        }
    }

    private void shared(String packageName, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "扎心闹钟");
        if(TextUtils.isEmpty(message)){
            intent.putExtra(Intent.EXTRA_TEXT, "扎心闹钟 http://www.baidu.com");
        }else{
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        intent.setType("text/plain");
        // The component pins the intent to the tapped activity, so the chooser below wraps an
        // already chosen target.
        intent.setComponent(new ComponentName(packageName, name));
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
