/*
 * Plays one file at a time on a single MediaPlayer with an optional queue. play empties the queue
 * and starts one file. shuffle fills the queue with the songs under a path in random order, and
 * each completion starts the next queued song until none are left.
 */
package com.music.player.songs;

import android.media.MediaPlayer;
import android.util.Log;

import com.zalvalor.songmusicplayer.Common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Player implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    private List<Song> queue = new ArrayList<>();

    public Player() {
        mediaPlayer.setOnCompletionListener(this);
    }

    public void play(String path) {
        queue.clear();
        start(path);
    }

    // Plays the songs under path in random order, the next when one completes.
    public void shuffle(String path) {
        queue = Song.under(Common.getAppContext().getContentResolver(), path);
        Collections.shuffle(queue);
        // Called directly to start the first queued song; an empty path plays nothing.
        onCompletion(mediaPlayer);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!queue.isEmpty()) start(queue.remove(0).path);
    }

    private void start(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepare runs synchronously; a file that fails with IOException is logged and nothing
            // starts.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            Log.e("Player", "cannot play " + path, e);
        }
    }
}
