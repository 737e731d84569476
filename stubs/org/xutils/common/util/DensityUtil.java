/*
 * Stand-in for xUtils3's org.xutils.common.util.DensityUtil (not served on Maven Central): turns
 * dp into pixels for the device's display.
 */
package org.xutils.common.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
