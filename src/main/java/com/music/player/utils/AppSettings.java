/*
 * One app-wide store of string settings in the private "app_settings" preferences file, keyed by
 * SettingKey name; the file is looked up through the Application context on every call.
 */
package com.music.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvalor.songmusicplayer.Common;

public class AppSettings {
    public enum SettingKey {
        /**
         * Values are stored under the constant's name, so renaming a constant loses its saved
         * value.
         */
        TITLES, ALBUM_SORT_ORDER, ALBUM_SORT_TYPE, ARTIST_SORT_ORDER, ARTIST_SORT_TYPE, GENRE_SORT_ORDER, GENRE_SORT_TYPE
    }

    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return Common.getAppContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public String getString(SettingKey key) {
        return getString(key, null);
    }

    public String getString(SettingKey key, String defaultValue) {
        return preferences().getString(key.name(), defaultValue);
    }

    public void putString(SettingKey key, String value) {
        // apply updates memory at once and writes to disk in the background.
        preferences().edit().putString(key.name(), value).apply();
    }
}
