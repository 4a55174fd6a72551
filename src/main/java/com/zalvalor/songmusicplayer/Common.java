/*
 * The Application. Once onCreate runs it exposes itself as a static context, and it owns the
 * single Player that every screen shares, created on first request.
 */
package com.zalvalor.songmusicplayer;

import android.app.Application;
import android.content.Context;

import com.music.player.songs.Player;

public class Common extends Application {
    private static Common app;
    private Player player;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Context getAppContext() {
        return app;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no status_bar_height dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public Player getPlayer() {
        if (player == null) player = new Player();
        return player;
    }
}
