package com.valbenia.nock.strickclock.wallpaper;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Fetches the current temperature from the weather service, which answers {"temperature":"23"}.
 * The value is kept in temperature for the headers; a failed answer leaves it as it was.
 */
public class Weather {
    private static final String WEATHER_URL = "http://weather.example/static/weather.json";
    public static String temperature;

    public Weather(Context context) {
    }

    public void fetch() {
        HttpUtil.get(WEATHER_URL, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    temperature = new JSONObject(result).getString("temperature");
                } catch (Exception e) {
                    Log.w("Weather", "bad weather answer: " + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.w("Weather", "no weather: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
