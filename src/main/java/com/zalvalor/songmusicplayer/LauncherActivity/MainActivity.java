/*
 * Builds the launcher screen: a ViewPager of tabs whose titles come from saved settings or a
 * six-title default, a navigation drawer list built from resource arrays, and an options menu that
 * writes sort settings and refreshes pager pages by fixed position. A back press first goes to the
 * newest fragment pushed through addFragment, then to a folder tab that is not at its root path,
 * and otherwise opens an exit dialog. onCreate must run before back or menu handling, because it
 * creates fragmentStack, pagerAdapter and viewPager.
 */
package com.zalvalor.songmusicplayer.LauncherActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.media.common.titles.DefaultTitles;
import com.music.player.utils.AppSettings;
import com.music.player.utils.ThemeHelper;
import com.music.player.fragments.BackHandlingFragment;
import com.music.player.folders.FolderFragment;
import com.music.player.callbacks.ActivityResultCallback;
import com.music.player.launcher.DrawerItemClickListener;
import com.music.player.launcher.NoThanksListener;
import com.music.player.launcher.RateUsListener;
import com.music.player.launcher.ShareAppListener;
import com.music.player.launcher.TabPagerAdapter;
import com.music.player.songs.FileBrowserFragment;
import com.music.player.screens.BackHandlingScreen;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalvalor.songmusicplayer.Common;
import com.zalvalor.songmusicplayer.R;
import com.zalvalor.songmusicplayer.Search.SearchActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ActivityResultCallback {
    public RecyclerView drawerList;
    public RecyclerView.Adapter drawerAdapter;
    public Toolbar toolbar;
    /**
     * Parallel to drawerTitles, so index i holds the icon for title i; a slot stays null when its
     * typed-array entry has no resource id.
     */
    public Drawable[] drawerIcons;
    public String[] drawerTitles;
    public int selectedPosition = 0;
    public String logTag="TAG";
    /**
     * Fragments shown over the pager through addFragment, with the newest last; created in
     * onCreate, so it is null before that.
     */
    public ArrayList<Fragment> fragmentStack;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppBarLayout appBarLayout;
    public TabPagerAdapter pagerAdapter;
    /**
     * Set to this in onCreate; getActivityContext returns null for an activity that has not been
     * created yet.
     */
    public Context activityContext;
    /**
     * Captured in onCreateOptionsMenu and read by the toolbar navigation click; it is null until
     * the menu has been created.
     */
    public Menu optionsMenu;

    @Override
    public void onResume() {
        super.onResume();
    }


//exit PopUP
    public final void showExitDialog() {

        // Any exception while building or wiring the dialog is caught and discarded, so a failure
        // leaves the back press without a dialog instead of crashing.
        try {
            Log.e(logTag, "onBackPressed: " );
            Dialog dlgExit = new Dialog(MainActivity.this);
            dlgExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlgExit.setContentView(R.layout.dlg_exit1);
            // The width is the full screen width minus 50 pixels, e.g. 1080 pixels gives a
            // 1030-pixel dialog; the height wraps the layout.
            dlgExit.getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
            dlgExit.setCancelable(true);
            // The back key can cancel the dialog, but a tap outside it cannot.
            dlgExit.setCanceledOnTouchOutside(false);
            dlgExit.show();

            LinearLayout btnrate, btnshare, btnthank;
            btnrate = dlgExit.findViewById(R.id.rateus);
            btnshare = dlgExit.findViewById(R.id.shareapp);
            btnthank = dlgExit.findViewById(R.id.nothnks);

            // The share and no-thanks listeners receive the dialog as well as the activity; the
            // rate listener receives only the activity.
            btnrate.setOnClickListener(new RateUsListener(MainActivity.this));
            btnshare.setOnClickListener(new ShareAppListener(MainActivity.this, dlgExit));
            btnthank.setOnClickListener(new NoThanksListener(MainActivity.this, dlgExit));

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        // Stacked fragments take priority over the pager. The top entry may implement
        // BackHandlingFragment, BackHandlingScreen, both or neither, and it is removed from
        // fragmentStack in every case. Only the list changes here; no fragment transaction runs.
        if (fragmentStack.size() > 0) {
            Fragment fragment = fragmentStack.get(fragmentStack.size() - 1);
            if (fragment instanceof BackHandlingFragment) {
                BackHandlingFragment backHandlingFragment = (BackHandlingFragment) fragment;
                backHandlingFragment.handleBack();
            }
            if (fragment instanceof BackHandlingScreen) {
                BackHandlingScreen backHandlingScreen = (BackHandlingScreen) fragment;
                backHandlingScreen.handleBack();
            }
            fragmentStack.remove(fragment);
        } else {
            // With nothing stacked, the visible tab decides. A FolderFragment whose currentPath is
            // e.g. "/storage/music" handles the back itself; at "/", or on any other tab, the exit
            // dialog opens.
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof FolderFragment) {
                FolderFragment folderFragment = (FolderFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                if (!folderFragment.currentPath.equals("/")) {
                    folderFragment.handleBack();
                } else
                    showExitDialog();
            } else{
                showExitDialog();

            }
        }
    }
    /**
     * Static accessor for the context stored in onCreate.
     */
    public static Context getActivityContext(MainActivity activity) {
        return activity.activityContext;
    }

    /**
     * Places the fragment in the main_parent container and records it in fragmentStack, so the
     * next back press is offered to it before the pager. commit only schedules the transaction,
     * but the list entry is added at once.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.main_parent, fragment);
        ft.commit();
        fragmentStack.add(fragment);
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // activityContext and fragmentStack are set before anything else here, because theme
        // helpers and back handling read them.
        activityContext = this;
        fragmentStack = new ArrayList<>();
        tabLayout = findViewById(R.id.id_tabs);
        viewPager = findViewById(R.id.view_pager);
        // The tab titles are stored as a JSON string array. Null means nothing has been saved yet,
        // so the default order is used and saved. The sort cases in onOptionsItemSelected refresh
        // fixed positions 0, 1, 2 and 3, which match ALBUMS, ARTISTS, SONGS and GENRES only in
        // this default order.
        String titles = AppSettings.getInstance().getString(AppSettings.SettingKey.TITLES);
        String[] titlesArray;
        if (titles == null) {
            titlesArray = new String[]{
                    "ALBUMS",
                    "ARTISTS",
                    "SONGS",
                    "GENRES",
                    "PLAYLISTS",
                    "DIRECTORY"
            };
            DefaultTitles.save(titlesArray);
        } else {
            // Gson turns e.g. ["SONGS","ALBUMS"] into a two-element array, which the adapter then
            // shows as two tabs.
            titlesArray = new Gson().fromJson(titles, String[].class);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), titlesArray);
        viewPager.setAdapter(pagerAdapter);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Common.getAppContext());
        // The startup tab comes from the default SharedPreferences and falls back to "SONGS". The
        // first title matching it, ignoring case, is selected; with the default titles "songs"
        // selects index 2. If nothing matches, the pager stays on page 0.
        String currentTab = pref.getString("preference_key_startup_screen", "SONGS");
        for (int i = 0; i < titlesArray.length; i++) {
            if (titlesArray[i].equalsIgnoreCase(currentTab)) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        // With six pages, a limit of five on each side keeps every page alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(5);
        // Called after setAdapter so that the tabs take their labels and count from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        ThemeHelper.applyTabTheme(activityContext, tabLayout);
        ThemeHelper.applyTheme(this);
        this.toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.id_toolbar_container);
        // Pushes the toolbar container down by the status bar height. The cast requires its parent
        // to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.topMargin = Common.getStatusBarHeight(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored menu, which is still null if the menu has not been created
                // yet.
                onPrepareOptionsMenu(optionsMenu);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
            }
        });
        DrawerLayout mDrawerLayout;
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; the two strings are the open and
        // close descriptions for accessibility.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // sync the drawer indicator with the current drawer state
        mDrawerToggle.syncState();


        // Icons are resolved one by one from the typed array. An entry without a resource reads as
        // 0 and leaves its slot null. recycle releases the array and must come after the last
        // read.
        TypedArray array = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] drawables = new Drawable[array.length()];
        for (int i = 0; i < array.length(); i++) {
            int id = array.getResourceId(i, 0);
            if (id != 0) {
                drawables[i] = ContextCompat.getDrawable(this, id);
            }
        }
        array.recycle();

// icons, titles Initializing
        this.drawerIcons = drawables;
        // Titles come from a separate array, and the adapter counts rows by titles, so the icon
        // array must have at least as many entries or binding goes out of bounds.
        this.drawerTitles = getResources().getStringArray(R.array.ld_activityScreenTitles);
// Drawer list for navigation to other screen
        drawerList = findViewById(R.id.recyclerview);
        // Nested scrolling is turned off, so this list does not pass its scroll to a parent that
        // handles nested scrolling.
        drawerList.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.this,LinearLayoutManager.VERTICAL,false);
        drawerList.setLayoutManager(mLayoutManager);
        drawerAdapter = new DrawerAdapter(this, drawerTitles, drawerIcons, selectedPosition);
        drawerList.setAdapter(drawerAdapter);

}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Kept so the toolbar navigation click can pass it to onPrepareOptionsMenu.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the search screen and consumes the event directly, without calling the
            // superclass.
            case R.id.item_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                return true;
            // Each album sort case stores a sort key in ALBUM_SORT_ORDER and refreshes pager
            // position 0. invalidateOptionsMenu rebuilds the menu so it can reflect the new
            // setting. The superclass result is returned instead of true.
            case R.id.album_sort_default:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ALBUM_SORT_ORDER,
                        "album_key");
                pagerAdapter.getItem(0).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            case R.id.album_sort_name:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ALBUM_SORT_ORDER,
                        "album");
                pagerAdapter.getItem(0).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            case R.id.album_sort_artist_name:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ALBUM_SORT_ORDER,
                        "artist");
                pagerAdapter.getItem(0).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            case R.id.album_sort_year:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ALBUM_SORT_ORDER,
                        "minyear");
                pagerAdapter.getItem(0).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            case R.id.album_sort_no_of_songs:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ALBUM_SORT_ORDER,
                        "numsongs");
                pagerAdapter.getItem(0).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            // Flips the stored direction, which is saved with a leading space. A missing value
            // counts as " ASC", so the first tap stores " DESC"; any stored value other than "
            // ASC", ignoring case, becomes " ASC".
            case R.id.album_sort_type:
            {
                String currentSortOrder = AppSettings.getInstance().getString(
                        AppSettings.SettingKey.ALBUM_SORT_TYPE, " ASC");
                if (currentSortOrder.equalsIgnoreCase(" ASC")) {
                    AppSettings.getInstance().putString(
                            AppSettings.SettingKey.ALBUM_SORT_TYPE,
                            " DESC");
                } else {
                    AppSettings.getInstance().putString(
                            AppSettings.SettingKey.ALBUM_SORT_TYPE,
                            " ASC");
                }
                pagerAdapter.getItem(0).refresh();
                invalidateOptionsMenu();
            }
            return super.onOptionsItemSelected(item);
            // Artist sort cases work like the album ones but write ARTIST_SORT_ORDER and refresh
            // position 1.
            case R.id.artist_sort_name:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ARTIST_SORT_ORDER,
                        "artistName");
                pagerAdapter.getItem(1).refresh();
                invalidateOptionsMenu();

                return super.onOptionsItemSelected(item);
            case R.id.artist_sort_no_of_albums:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ARTIST_SORT_ORDER,
                        "noOfAlbumsByArtist");
                pagerAdapter.getItem(1).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            case R.id.artist_sort_no_of_songs:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.ARTIST_SORT_ORDER,
                        "noOfTracksByArtist");
                pagerAdapter.getItem(1).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            // Same toggle as the album direction, using ARTIST_SORT_TYPE and position 1.
            case R.id.artist_sort_type:
            {
                String currentSortOrder = AppSettings.getInstance().getString(
                        AppSettings.SettingKey.ARTIST_SORT_TYPE, " ASC");
                if (currentSortOrder.equalsIgnoreCase(" ASC")) {
                    AppSettings.getInstance().putString(
                            AppSettings.SettingKey.ARTIST_SORT_TYPE,
                            " DESC");
                } else {
                    AppSettings.getInstance().putString(
                            AppSettings.SettingKey.ARTIST_SORT_TYPE,
                            " ASC");
                }
                pagerAdapter.getItem(1).refresh();
                invalidateOptionsMenu();
            }
            return super.onOptionsItemSelected(item);
            // Genre sort cases write GENRE_SORT_ORDER and refresh position 3.
            case R.id.genre_sort_name:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.GENRE_SORT_ORDER,
                        "genreName");
                pagerAdapter.getItem(3).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            case R.id.genre_sort_no_of_albums:
                AppSettings.getInstance().putString(
                        AppSettings.SettingKey.GENRE_SORT_ORDER,
                        "noOfAlbumsInGenre");
                pagerAdapter.getItem(3).refresh();
                invalidateOptionsMenu();
                return super.onOptionsItemSelected(item);
            // Same toggle again, using GENRE_SORT_TYPE and position 3.
            case R.id.genre_sort_type:
            {
                String currentSortOrder = AppSettings.getInstance().getString(
                        AppSettings.SettingKey.GENRE_SORT_TYPE, " ASC");
                if (currentSortOrder.equalsIgnoreCase(" ASC")) {
                    AppSettings.getInstance().putString(
                            AppSettings.SettingKey.GENRE_SORT_TYPE,
                            " DESC");
                } else {
                    AppSettings.getInstance().putString(
                            AppSettings.SettingKey.GENRE_SORT_TYPE,
                            " ASC");
                }
                pagerAdapter.getItem(3).refresh();
                invalidateOptionsMenu();
            }
            return super.onOptionsItemSelected(item);
            // Requires the page at position 2 to be a FileBrowserFragment; shuffling starts from
            // that page's current path.
            case R.id.item_shuffle:
                FileBrowserFragment fileBrowserFragment = (FileBrowserFragment) pagerAdapter.getItem(2);
                fileBrowserFragment.controller.getPlayer().shuffle(fileBrowserFragment.currentPath);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Fills the drawer rows from the parallel title and icon arrays. It is an inner class, so each
     * instance holds a reference to the activity. Row clicks go to DrawerItemClickListener along
     * with the adapter and the row position.
     */
    public class DrawerAdapter extends RecyclerView.Adapter {
        public String[] titles;
        public Drawable[] icons;
        public Context context;

        public DrawerAdapter(Context context, String[] titles, Drawable[] icons, int selectedPosition) {
            this.titles = titles;
            this.icons = icons;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from item_option with the list as parent, but it is not
            // attached here; RecyclerView attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_option, parent, false);
            return new DrawerItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DrawerItemHolder drawerHolder = (DrawerItemHolder) holder;
            // A null icon slot leaves the image empty. The click listener is set again on every
            // bind, so a recycled row reports its new position, not the old one.
            drawerHolder.icon.setImageDrawable(icons[position]);
            drawerHolder.title.setText(titles[position]);

            drawerHolder.layoutItem.setOnClickListener(new DrawerItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The row count follows titles alone; icons is only read by index.
            return titles.length;
        }

        /**
         * Finds the icon, title and clickable container once per inflated row, so binding does not
         * search the view tree again.
         */
        public class DrawerItemHolder extends RecyclerView.ViewHolder {

            public ImageView icon;
            public TextView title;
            public LinearLayout layoutItem;

            public DrawerItemHolder(View itemView) {
                super(itemView);
                this.icon = (ImageView) itemView.findViewById(R.id.icon);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.layoutItem = (LinearLayout) itemView.findViewById(R.id.layoutItem);
            }
        }

    }

}
