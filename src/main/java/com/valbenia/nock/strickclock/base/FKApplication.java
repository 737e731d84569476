package com.valbenia.nock.strickclock.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: reads the screen size into ConstantsSys and sets up the image loader that
 * the screens share.
 */
public class FKApplication extends Application {

    public static ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConstantsSys.screenWidth = metrics.widthPixels;
        ConstantsSys.screenHeight = metrics.heightPixels;

        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }
}
