/*
 * Handles a tap on a drawer entry. It shows every pager tab whose title equals that entry's title,
 * ignoring case, and then closes the start drawer. With duplicate titles the last match wins; with
 * no match only the drawer closes.
 */
package com.music.player.launcher;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalvalor.songmusicplayer.LauncherActivity.MainActivity;
import com.zalvalor.songmusicplayer.R;

public class DrawerItemClickListener implements View.OnClickListener {
    private final MainActivity.DrawerAdapter adapter;
    private final int position;

    public DrawerItemClickListener(MainActivity.DrawerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be the MainActivity, or this cast throws.
        MainActivity activity = (MainActivity) adapter.context;
        for (int i = 0; i < activity.pagerAdapter.getCount(); i++) {
            if (activity.pagerAdapter.getPageTitle(i).toString().equalsIgnoreCase(adapter.titles[position])) {
                activity.viewPager.setCurrentItem(i);
            }
        }
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }
}
