/*
 * Browses the media store as a folder tree. load queries every song under currentPath, cuts off
 * the next path segment and lists the folder names first, sorted, then the songs stored directly
 * in that folder. Tapping a folder appends it to currentPath and reloads, and Back trims the last
 * segment.
 */
package com.music.player.folders;

import android.content.ContentResolver;

import com.music.player.fragments.BackHandlingFragment;
import com.music.player.songs.FileBrowserFragment;
import com.music.player.songs.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

// The folders ("name/") and then the songs directly under currentPath.
public class FolderFragment extends FileBrowserFragment implements BackHandlingFragment {
    @Override
    protected List<?> load(ContentResolver resolver) {
        TreeSet<String> folders = new TreeSet<>();
        List<Object> items = new ArrayList<>();
        for (Song song : Song.under(resolver, currentPath)) {
            String rest = song.path.substring(currentPath.length());
            // Example: under "/m/", "/m/x/b" leaves rest "x/b" and becomes folder "x/"; the
            // TreeSet keeps each folder once.
            if (rest.contains("/")) folders.add(rest.substring(0, rest.indexOf('/') + 1));
            else items.add(song);
        }
        items.addAll(0, folders);
        return items;
    }

    @Override
    protected void open(Object item) {
        if (item instanceof Song) {
            super.open(item);
        } else {
            currentPath += item;
            refresh();
        }
    }

    @Override
    public void handleBack() {
        // From "/m/" the previous slash is at 0, which gives "/"; at "/" the search gives -1, and
        // max(1, …) keeps "/".
        currentPath = currentPath.substring(0, Math.max(1, currentPath.lastIndexOf('/', currentPath.length() - 2) + 1));
        refresh();
    }
}
