/*
 * Stand-in for xUtils3's org.xutils.common.util.LogUtil (not served on Maven Central): writes to
 * the Android log.
 */
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
        Log.i("xutils", msg);
    }
}
