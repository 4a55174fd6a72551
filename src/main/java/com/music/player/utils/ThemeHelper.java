/*
 * Colours shared views: the tab strip's text and indicator, and, for an activity, the status bar
 * and the toolbar container.
 */
package com.music.player.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.zalvalor.songmusicplayer.R;

public class ThemeHelper {
    public static void applyTabTheme(Context context, TabLayout tabLayout) {
        // Unselected tabs use tabText; the selected tab is white.
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.tabText), ContextCompat.getColor(context, android.R.color.white));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    // Drawn under a dark primary status bar; MainActivity moves the app bar below it.
    public static void applyTheme(Activity activity) {
        // These layout flags let content extend under the status bar while keeping insets stable.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        // The content view must already be set, since this looks up id_toolbar_container.
        activity.findViewById(R.id.id_toolbar_container).setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }
}
