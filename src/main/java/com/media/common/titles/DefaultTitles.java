/*
 * Serialises an array of tab titles with Gson and stores it in AppSettings under the TITLES key.
 */
package com.media.common.titles;

import com.google.gson.Gson;
import com.music.player.utils.AppSettings;

public class DefaultTitles {
    // Stores the tab titles as a JSON array, which the next start reads back.
    public static void save(String[] titles) {
        AppSettings.getInstance().putString(AppSettings.SettingKey.TITLES, new Gson().toJson(titles));
    }
}
