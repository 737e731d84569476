package com.yuyh.library.imgsel;

import android.content.Context;

/**
 * Stand-in for the image picker library's settings (com.yuyh.library.imgsel.ImgSelConfig). The
 * stand-in picker uses the loader and the title bar's look; one tap returns one picture, as with
 * maxNum(1), so the selection, crop, camera, button and status bar settings are taken and not used.
 */
public class ImgSelConfig {

    ImageLoader loader;
    String title;
    int titleColor;
    int titleBgColor;
    int backResId;

    public static class Builder {

        private ImgSelConfig config = new ImgSelConfig();

        public Builder(Context context, ImageLoader loader) {
            config.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int btnBgColor) {
            return this;
        }

        public Builder btnTextColor(int btnTextColor) {
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            return this;
        }

        public Builder backResId(int backResId) {
            config.backResId = backResId;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleColor(int titleColor) {
            config.titleColor = titleColor;
            return this;
        }

        public Builder titleBgColor(int titleBgColor) {
            config.titleBgColor = titleBgColor;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public ImgSelConfig build() {
            return config;
        }
    }
}
