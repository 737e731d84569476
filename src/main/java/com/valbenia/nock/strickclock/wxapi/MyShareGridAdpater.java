/*
 * Supplies a share grid with one cell per ResolveInfo, showing the icon and label the package
 * manager loads for it; the list is held as given, so its size and order decide the cells.
 */
package com.valbenia.nock.strickclock.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenia.nock.strickclock.R;

import java.util.List;

/**
 * Cells of the share panel's grid: each app's icon and label.
 */
public class MyShareGridAdpater extends BaseAdapter {

    private Context context;

    private List<ResolveInfo> resolveInfos;

    public MyShareGridAdpater(Context context, List<ResolveInfo> resolveInfos) {
        this.context = context;
        this.resolveInfos = resolveInfos;
    }

    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resolveInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an app's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is; only a missing one is inflated, unattached,
            // since the grid adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shared_grid, parent, false);
        }
        // Icon and label are loaded anew on every bind, and both child views are searched each
        // time.
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = resolveInfos.get(position);
        ((ImageView) convertView.findViewById(R.id.img_app_icon)).setImageDrawable(resolveInfo.loadIcon(packageManager));
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(resolveInfo.loadLabel(packageManager));
        return convertView;
    }
}
