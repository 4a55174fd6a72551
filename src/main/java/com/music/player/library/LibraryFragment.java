/*
 * Lists albums, artists, genres or playlists, chosen by the first argument, and pushes a
 * SongsScreen for a tapped entry. Each Item holds the row text and the songs array that
 * SongsScreen turns back into a query. Albums are ordered by the query, artists and genres
 * afterwards in memory by a named field, and playlists always by name. Sort settings are read on
 * each load, so refresh applies a changed order.
 */
package com.music.player.library;

import static com.music.player.utils.AppSettings.SettingKey.*;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio;

import com.music.player.fragments.PageFragment;
import com.music.player.screens.SongsScreen;
import com.music.player.utils.AppSettings;
import com.zalvalor.songmusicplayer.LauncherActivity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

// The ALBUMS, ARTISTS, GENRES or PLAYLISTS page.
public class LibraryFragment extends PageFragment {
    /**
     * sort reads its values by reflection from public fields, so Artist and Genre expose theirs as
     * fields.
     */
    public static class Item {
        public String label;
        public String[] songs; // the songs screen's uri, then its selection and argument

        @Override
        public String toString() {
            return label;
        }
    }

    public static class Artist extends Item {
        public String artistName;
        public Integer noOfAlbumsByArtist, noOfTracksByArtist;
    }

    public static class Genre extends Item {
        public String genreName;
        public Integer noOfAlbumsInGenre;
    }

    @Override
    protected List<?> load(ContentResolver resolver) {
        List<Item> items = new ArrayList<>();
        String media = Audio.Media.EXTERNAL_CONTENT_URI.toString();
        AppSettings settings = AppSettings.getInstance();
        switch (arguments()[0]) {
            case "ALBUMS":
                // The order setting is a column name and the type carries its own leading space,
                // so the defaults give "album_key ASC". Labels read "album - artist", and each
                // entry's songs select media rows with that album.
                try (Cursor c = resolver.query(Audio.Albums.EXTERNAL_CONTENT_URI, new String[]{"album", "artist"}, null, null,
                        settings.getString(ALBUM_SORT_ORDER, "album_key") + settings.getString(ALBUM_SORT_TYPE, " ASC"))) {
                    while (c.moveToNext()) items.add(item(new Item(), c.getString(0) + " - " + c.getString(1), media, "album=?", c.getString(0)));
                }
                return items;
            case "ARTISTS":
                try (Cursor c = resolver.query(Audio.Artists.EXTERNAL_CONTENT_URI, new String[]{"artist", "number_of_albums", "number_of_tracks"}, null, null, null)) {
                    while (c.moveToNext()) {
                        Artist artist = new Artist();
                        artist.artistName = c.getString(0);
                        artist.noOfAlbumsByArtist = c.getInt(1);
                        artist.noOfTracksByArtist = c.getInt(2);
                        items.add(item(artist, c.getString(0), media, "artist=?", c.getString(0)));
                    }
                }
                // Any public field of Artist can be named here, such as noOfAlbumsByArtist.
                return sort(items, settings.getString(ARTIST_SORT_ORDER, "artistName"), settings.getString(ARTIST_SORT_TYPE, " ASC"));
            case "GENRES":
                try (Cursor c = resolver.query(Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, null)) {
                    while (c.moveToNext()) {
                        // One extra query per genre: the members' albums go into a set, so the
                        // count is of distinct album names.
                        Uri members = Audio.Genres.Members.getContentUri("external", c.getLong(0));
                        HashSet<String> albums = new HashSet<>();
                        try (Cursor m = resolver.query(members, new String[]{"album"}, null, null, null)) {
                            while (m.moveToNext()) albums.add(m.getString(0));
                        }
                        Genre genre = new Genre();
                        genre.genreName = c.getString(1);
                        genre.noOfAlbumsInGenre = albums.size();
                        // The members uri alone selects the songs, so songs is [uri, null] and
                        // carries no arguments.
                        items.add(item(genre, c.getString(1), members.toString(), null));
                    }
                }
                return sort(items, settings.getString(GENRE_SORT_ORDER, "genreName"), settings.getString(GENRE_SORT_TYPE, " ASC"));
            default:
                // Every other argument lands here and lists playlists by name, with no sort
                // setting.
                try (Cursor c = resolver.query(Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name")) {
                    while (c.moveToNext()) items.add(item(new Item(), c.getString(1), Audio.Playlists.Members.getContentUri("external", c.getLong(0)).toString(), null));
                }
                return items;
        }
    }

    /**
     * Assumes a MainActivity host; the item's songs array becomes the SongsScreen's arguments.
     */
    @Override
    protected void open(Object item) {
        ((MainActivity) getActivity()).addFragment(new SongsScreen().with(((Item) item).songs));
    }

    /**
     * Fills the given object and returns it, so subclass fields set before the call survive.
     */
    private static Item item(Item item, String label, String... songs) {
        item.label = label;
        item.songs = songs;
        return item;
    }

    /**
     * Sorts ascending by the public field named field, read by reflection. Integer counts compare
     * numerically and Strings compare case-sensitively; an unknown name throws
     * IllegalArgumentException. A type of "DESC", in any case or spacing, then reverses the whole
     * list, ties included. Example: genres with 2 and 1 albums sort the 1-album genre first, and
     * DESC puts the 2-album genre first.
     */
    @SuppressWarnings("unchecked")
    private static List<Item> sort(List<Item> items, String field, String type) {
        items.sort((a, b) -> {
            try {
                return ((Comparable<Object>) a.getClass().getField(field).get(a)).compareTo(b.getClass().getField(field).get(b));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(field, e);
            }
        });
        if (type.trim().equalsIgnoreCase("DESC")) Collections.reverse(items);
        return items;
    }
}
