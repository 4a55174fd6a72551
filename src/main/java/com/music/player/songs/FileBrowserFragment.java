/*
 * Lists every song whose path starts with currentPath (root "/" by default) and plays a tapped
 * song on the app-wide Player.
 */
package com.music.player.songs;

import android.content.ContentResolver;

import com.music.player.fragments.PageFragment;
import com.zalvalor.songmusicplayer.Common;

import java.util.List;

public class FileBrowserFragment extends PageFragment {
    public String currentPath = "/";
    /**
     * Read at construction, so the Application's onCreate must already have run.
     */
    public Common controller = (Common) Common.getAppContext();

    @Override
    protected List<?> load(ContentResolver resolver) {
        return Song.under(resolver, currentPath);
    }

    @Override
    protected void open(Object item) {
        controller.getPlayer().play(((Song) item).path);
    }
}
