/*
 * Maps tab titles to pages. "SONGS" gets a FileBrowserFragment at the root, "DIRECTORY" gets a
 * FolderFragment, and any other title gets a LibraryFragment whose argument is that title, which
 * picks its query. The count and titles come straight from the array, so its order is the tab
 * order.
 */
package com.music.player.launcher;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.music.player.folders.FolderFragment;
import com.music.player.fragments.PageFragment;
import com.music.player.library.LibraryFragment;
import com.music.player.songs.FileBrowserFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final PageFragment[] pages;

    // Each page is made once: getItem returns the page shown.
    public TabPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
        pages = new PageFragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Matching is exact and case-sensitive: a lower-case "songs" would reach
            // LibraryFragment, which lists playlists for unknown arguments.
            pages[i] = titles[i].equals("SONGS") ? new FileBrowserFragment()
                    : titles[i].equals("DIRECTORY") ? new FolderFragment() : new LibraryFragment().with(titles[i]);
        }
    }

    @Override
    public PageFragment getItem(int i) {
        return pages[i];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles[i];
    }
}
