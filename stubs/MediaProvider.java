// Stand-in for Android's media store, which Robolectric lacks: provider "media" over in-memory SQLite songs from CSV.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media(_id INTEGER PRIMARY KEY, title, artist, album, year INTEGER, genre, playlist, _data)");
        db.execSQL("CREATE VIEW albums AS SELECT min(_id) _id, album, artist, lower(album) album_key, min(year) minyear, count(*) numsongs FROM media GROUP BY album");
        db.execSQL("CREATE VIEW artists AS SELECT min(_id) _id, artist, count(DISTINCT album) number_of_albums, count(*) number_of_tracks FROM media GROUP BY artist");
        db.execSQL("CREATE VIEW genres AS SELECT min(_id) _id, genre name FROM media WHERE genre <> '' GROUP BY genre");
        db.execSQL("CREATE VIEW playlists AS SELECT min(_id) _id, playlist name FROM media WHERE playlist <> '' GROUP BY playlist");
        return true;
    }

    // Adds songs, one a line: title,artist,album,year,genre,playlist,path
    public MediaProvider add(String csv) {
        for (String line : csv.split("\r?\n")) {
            db.execSQL("INSERT INTO media(title, artist, album, year, genre, playlist, _data) VALUES (?, ?, ?, ?, ?, ?, ?)", line.split(",", 7));
        }
        return this;
    }

    // content://media/external/audio/{media|albums|artists|genres|playlists}[/id/members]
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        // The volume segment is ignored, so internal and external uris read one table, unlike the
        // Android media store.
        String table = path.get(2);
        List<String> args = new ArrayList<>();
        if (path.size() > 4) {
            String column = table.equals("genres") ? "genre" : "playlist";
            table = "(SELECT _id audio_id, * FROM media WHERE " + column + " = (SELECT " + column + " FROM media WHERE _id = ?))";
            args.add(path.get(3));
        }
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return db.query(table, projection, selection, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) { return null; }

    /**
     * insert stores nothing and returns null, and update and delete return 0, unlike the Android
     * media store, which writes rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
