package com.valbenia.nock.strickclock.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in SharedPreferences: the last alarm id used and the chosen wallpaper's path.
 */
public class IdSequence {
    private final SharedPreferences preferences;

    private IdSequence(Context context) {
        preferences = context.getSharedPreferences("id_sequence", Context.MODE_PRIVATE);
    }

    public static IdSequence getInstance(Context context) {
        return new IdSequence(context);
    }

    /**
     * @return the last id saved, or defaultId before any was saved
     */
    public int getLastId(int defaultId) {
        return preferences.getInt("last_id", defaultId);
    }

    public void saveLastId(int id) {
        preferences.edit().putInt("last_id", id).apply();
    }

    public void setWallpaper(String path) {
        preferences.edit().putString("wallpaper", path).apply();
    }

    /**
     * @return the wallpaper's path, or null when none was set
     */
    public String getPath() {
        return preferences.getString("wallpaper", null);
    }
}
