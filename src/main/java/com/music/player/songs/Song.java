/*
 * A title and file path from the media store. query reads them from any audio uri sorted by title,
 * and under narrows that to paths starting with a prefix. toString gives the title that list rows
 * show.
 */
package com.music.player.songs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class Song {
    public String title;
    public String path;

    @Override
    public String toString() {
        return title;
    }

    public static List<Song> query(ContentResolver resolver, Uri uri, String selection, String... selectionArgs) {
        List<Song> songs = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[]{"title", "_data"}, selection, selectionArgs, "title")) {
            // A null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                Song song = new Song();
                song.title = cursor.getString(0);
                song.path = cursor.getString(1);
                songs.add(song);
            }
        }
        return songs;
    }

    // path ends with "/"
    public static List<Song> under(ContentResolver resolver, String path) {
        // The prefix is matched as path + "%", so "/m/x/" returns every song in that folder and
        // below it.
        return query(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data LIKE ?", path + "%");
    }
}
