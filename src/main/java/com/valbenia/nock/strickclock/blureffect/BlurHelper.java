package com.valbenia.nock.strickclock.blureffect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: a box blur of the given radius, run across the rows and then
 * down the columns, on all four channels.
 */
public class BlurHelper {

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] rows = new int[w * h];
        for (int y = 0; y < h; y++) {
            boxBlur(pixels, rows, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            boxBlur(rows, pixels, x, w, h, radius);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * Averages each of the count pixels that start at offset, step apart, over the window of
     * radius pixels either side; the window is clamped at the ends.
     */
    private static void boxBlur(int[] in, int[] out, int offset, int step, int count, int radius) {
        int[] sums = new int[4];
        int size = 0;
        for (int i = 0; i <= Math.min(radius, count - 1); i++) {
            add(sums, in[offset + i * step], 1);
            size++;
        }
        for (int i = 0; i < count; i++) {
            out[offset + i * step] = (sums[0] / size) << 24 | (sums[1] / size) << 16
                    | (sums[2] / size) << 8 | (sums[3] / size);
            int enter = i + radius + 1;
            if (enter < count) {
                add(sums, in[offset + enter * step], 1);
                size++;
            }
            int leave = i - radius;
            if (leave >= 0) {
                add(sums, in[offset + leave * step], -1);
                size--;
            }
        }
    }

    private static void add(int[] sums, int color, int sign) {
        sums[0] += sign * (color >>> 24);
        sums[1] += sign * (color >> 16 & 0xFF);
        sums[2] += sign * (color >> 8 & 0xFF);
        sums[3] += sign * (color & 0xFF);
    }
}
