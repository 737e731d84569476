/*
 * startActivity stores the config in a static field that onCreate then reads for the title bar and
 * for each grid cell's loader, so the screen has to be opened through startActivity, and
 * findImages sorts each folder's entries by path and walks the whole tree inside onCreate before
 * the grid is shown.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenia.nock.strickclock.R;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the image picker library's screen (com.yuyh.library.imgsel.ImgSelActivity): lists
 * the pictures under the device's external storage in a grid and returns the tapped one's path as
 * RESULT_OK with the string list "result". Back returns RESULT_CANCELED.
 */
public class ImgSelActivity extends Activity {

    // the config of the latest startActivity call
    private static ImgSelConfig config;

    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        ImgSelActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgsel_activity);
        TextView title = findViewById(R.id.imgsel_title);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        findViewById(R.id.imgsel_title_bar).setBackgroundColor(config.titleBgColor);
        ImageView back = findViewById(R.id.imgsel_back);
        back.setImageResource(config.backResId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final List<String> paths = new ArrayList<>();
        findImages(Environment.getExternalStorageDirectory(), paths);
        GridView grid = findViewById(R.id.imgsel_grid);
        grid.setAdapter(new EasyLVAdapter<String>(this, paths, R.layout.imgsel_item) {
            @Override
            public void convert(EasyLVHolder holder, int position, String path) {
                config.loader.displayImage(ImgSelActivity.this, path, holder.getView(R.id.imgsel_image));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
                finish();
            }
        });
    }

    // adds the paths of the jpg and png files under dir, walking its folders
    private static void findImages(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                findImages(file, paths);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
