package com.valbenia.nock.strickclock.wallpaper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Plain GET requests through xUtils; the callback is called on the main thread.
 */
public class HttpUtil {

    public static void get(String url, Callback.CommonCallback<String> callback) {
        x.http().get(new RequestParams(url), callback);
    }
}
