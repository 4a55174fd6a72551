/*
 * Shows the songs of one library entry and plays a tapped song through the inherited open; Back
 * removes the screen.
 */
package com.music.player.screens;

import android.content.ContentResolver;
import android.net.Uri;

import com.music.player.songs.FileBrowserFragment;
import com.music.player.songs.Song;

import java.util.Arrays;
import java.util.List;

// The songs of an album, artist, genre or playlist, over the pager.
public class SongsScreen extends FileBrowserFragment implements BackHandlingScreen {
    @Override
    protected List<?> load(ContentResolver resolver) {
        String[] songs = arguments();
        // Example: [media uri, "album=?", "Beta"] queries with args ["Beta"]; a genre's [uri,
        // null] passes no selection and an empty args array.
        return Song.query(resolver, Uri.parse(songs[0]), songs[1], Arrays.copyOfRange(songs, 2, songs.length));
    }

    @Override
    public void handleBack() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
