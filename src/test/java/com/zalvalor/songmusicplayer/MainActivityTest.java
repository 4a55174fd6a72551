/*
 * Robolectric tests that drive MainActivity end to end over a stub media store holding three
 * songs. Helpers start the activity, run the main looper for a second, tap list rows and read what
 * the shared Player is playing. Each fake track lasts 1000 ms, so one idle also finishes a song.
 * Settings written by one start are read by the next start in the same test.
 */
package com.zalvalor.songmusicplayer;

import static android.Manifest.permission.READ_MEDIA_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.music.player.fragments.PageFragment;
import com.music.player.songs.FileBrowserFragment;
import com.music.player.utils.AppSettings;
import com.zalvalor.songmusicplayer.LauncherActivity.MainActivity;
import com.zalvalor.songmusicplayer.Search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stubs.MediaProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_AUDIO);
        // Song b (2001) and song a (1999) are under /m/x/ and in genre Rock; song c (2005) is
        // directly under /m/ and in Soul; playlist P1 holds b and c.
        Robolectric.setupContentProvider(MediaProvider.class, "media").add(
                "b,Zed,Alpha,2001,Rock,P1,/m/x/b\na,Amy,Beta,1999,Rock,,/m/x/a\nc,Amy,Gamma,2005,Soul,P1,/m/c");
        // Every data source reports 1000 ms and no preparation delay, so idle() plays a song
        // through to completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // One second covers pending fragment transactions and a whole 1000 ms track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    PageFragment page(int i) {
        return activity.pagerAdapter.getItem(i);
    }

    void tap(PageFragment page, int row) {
        // performItemClick reaches the page's OnItemClickListener with row as the position.
        page.list.performItemClick(null, row, 0);
        idle();
    }

    static Object playing() {
        return shadowOf(((Common) Common.getAppContext()).getPlayer().mediaPlayer).getDataSource();
    }

    @Test
    public void firstStartSavesDefaultTitlesAndLaterStartsReadThem() {
        // Six default tabs with DIRECTORY last; the second start reads the edited two-title list.
        assertEquals("DIRECTORY", start().tabLayout.getTabAt(5).getText());
        AppSettings settings = AppSettings.getInstance();
        assertEquals("[\"ALBUMS\",\"ARTISTS\",\"SONGS\",\"GENRES\",\"PLAYLISTS\",\"DIRECTORY\"]", settings.getString(AppSettings.SettingKey.TITLES));
        settings.putString(AppSettings.SettingKey.TITLES, "[\"SONGS\",\"ALBUMS\"]");
        assertEquals("ALBUMS", start().tabLayout.getTabAt(1).getText());
    }

    @Test
    public void startupTabIsTheSavedTitleIgnoringCaseElseFirst() {
        // SONGS, at index 2, is the default; "genres" matches GENRES at 3 ignoring case; an
        // unknown title falls back to 0.
        assertEquals(2, start().viewPager.getCurrentItem());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_key_startup_screen", "genres").commit();
        assertEquals(3, start().viewPager.getCurrentItem());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_key_startup_screen", "none").commit();
        assertEquals(0, start().viewPager.getCurrentItem());
    }

    @Test
    public void drawerEntrySelectsItsTabAndClosesTheDrawer() {
        DrawerLayout drawer = start().findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open before the tap.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        activity.drawerList.findViewHolderForAdapterPosition(5).itemView.performClick();
        idle();
        drawer.computeScroll(); // as drawing would, ends the closing slide
        idle();
        assertEquals(5, activity.viewPager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void exitDialogRatesSharesAndFinishes() {
        start().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String link = "market://details?id=com.zalvalor.songmusicplayer";
        dialog.findViewById(R.id.rateus).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + link, intent.getAction() + intent.getData());
        dialog.findViewById(R.id.shareapp).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getAction().equals(Intent.ACTION_SEND) && intent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        // Sharing closes the dialog; the next Back shows a new dialog, whose no-thanks button
        // finishes the activity.
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.nothnks).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Index 0 checks the starting order before any click; the click on orderItem must give
     * orders[1], and the click on typeItem orders[2].
     */
    void assertSorted(int page, int orderItem, int typeItem, String... orders) {
        for (int item : new int[]{0, orderItem, typeItem}) {
            if (item != 0) shadowOf(activity).clickMenuItem(item);
            assertEquals(orders[item == 0 ? 0 : item == orderItem ? 1 : 2], page(page).items.toString());
        }
    }

    @Test
    public void sortItemsReorderTheirPages() {
        start();
        // Albums start in album_key order; by year they become 1999, 2001, 2005; the type item
        // reverses that.
        assertSorted(0, R.id.album_sort_year, R.id.album_sort_type,
                "[Alpha - Zed, Beta - Amy, Gamma - Amy]", "[Beta - Amy, Alpha - Zed, Gamma - Amy]", "[Gamma - Amy, Alpha - Zed, Beta - Amy]");
        // Artists start in name order; ordering by album count puts the one-album artist first,
        // and the type item reverses it. Genres work the same way: Soul has one album and Rock
        // two.
        assertSorted(1, R.id.artist_sort_no_of_albums, R.id.artist_sort_type, "[Amy, Zed]", "[Zed, Amy]", "[Amy, Zed]");
        assertSorted(3, R.id.genre_sort_no_of_albums, R.id.genre_sort_type, "[Rock, Soul]", "[Soul, Rock]", "[Rock, Soul]");
    }

    @Test
    public void libraryItemTapPushesItsSongsAndBackClosesThem() {
        // Expected songs per page: row 1 of albums (Beta), of artists (the second by name) and of
        // genres (Soul), and row 0 of playlists (P1, by title); index 2 is unused.
        String[] songs = {"[a]", "[b]", null, "[c]", "[b, c]"};
        for (int i : new int[]{0, 1, 3, 4}) {
            tap(start().pagerAdapter.getItem(i), i == 4 ? 0 : 1);
            // The pushed screen is expected first in the activity's fragment stack.
            PageFragment screen = (PageFragment) activity.fragmentStack.get(0);
            assertEquals(songs[i], screen.items.toString());
            activity.onBackPressed();
            idle();
            assertFalse(screen.isAdded());
        }
    }

    @Test
    public void songTapPlaysItAndShufflePlaysEachSongUnderThePath() {
        // SONGS rows are in title order a, b, c, so row 2 plays /m/c.
        tap(start().pagerAdapter.getItem(2), 2);
        assertEquals(toDataSource("/m/c"), playing());
        ((FileBrowserFragment) page(2)).currentPath = "/m/x/";
        shadowOf(activity).clickMenuItem(R.id.item_shuffle);
        Set<Object> played = new HashSet<>();
        // Shuffle starts one song, and each one-second idle completes it and starts the next, so
        // the two reads must see both /m/x/ songs in either order.
        for (int i = 0; i < 2; i++, idle()) played.add(playing());
        assertEquals(Set.of(toDataSource("/m/x/a"), toDataSource("/m/x/b")), played);
    }

    @Test
    public void folderTapEntersItAndBackGoesUpThenOpensExitDialog() {
        PageFragment folders = start().pagerAdapter.getItem(5);
        activity.viewPager.setCurrentItem(5);
        tap(folders, 0);
        // From "/", row 0 is folder m/; inside it, x/ comes before song c.
        assertEquals("[x/, c]", folders.items.toString());
        tap(folders, 1);
        assertEquals(toDataSource("/m/c"), playing());
        activity.onBackPressed();
        assertEquals("[m/]", folders.items.toString());
        // No dialog yet: the first Back climbed to "/" instead.
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchListsTitlesContainingTheText() {
        shadowOf(start()).clickMenuItem(R.id.item_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText text = search.findViewById(R.id.search_text);
        text.setText("B");
        // "B" finds only title b.
        assertEquals("[b]", search.songs.toString());
        ((ListView) search.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
        assertEquals(toDataSource("/m/x/b"), playing());
        text.setText("");
        assertTrue(search.songs.isEmpty());
    }

    @Test
    public void pageAsksForPermissionAndLoadsOnceGranted() {
        // With permission denied at start, the SONGS page loads nothing and, as the visible page,
        // asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_MEDIA_AUDIO);
        assertNull(start().pagerAdapter.getItem(2).items);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ_MEDIA_AUDIO, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_AUDIO);
        // 0 is PERMISSION_GRANTED; the grant reloads the page with all three songs in title order.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals("[a, b, c]", page(2).items.toString());
    }
}
