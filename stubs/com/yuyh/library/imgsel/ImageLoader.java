package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the image picker library's image loader hook (com.yuyh.library.imgsel.ImageLoader):
 * the app shows each picture through it.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
