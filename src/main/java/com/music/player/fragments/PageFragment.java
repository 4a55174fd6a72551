/*
 * Base for every list page. onCreateView builds a full-size ListView, and refresh fills it from
 * the subclass's load once audio read permission is granted, with each item's toString as the row
 * text. A tap hands the tapped item to the subclass's open. Arguments travel in the fragment's
 * Bundle: with sets them before the fragment is added, and arguments reads them back.
 */
package com.music.player.fragments;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalvalor.songmusicplayer.R;

import java.util.List;

// A list from the media store: each pager page and the songs screen.
public abstract class PageFragment extends Fragment {
    public ListView list;
    public List<?> items;

    /**
     * Returns this so creation and arguments chain in one expression; the whole array is kept
     * under the single "arguments" key.
     */
    public PageFragment with(String... arguments) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("arguments", arguments);
        setArguments(bundle);
        return this;
    }

    public String[] arguments() {
        return getArguments().getStringArray("arguments");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.id_toolbar_container); // for the songs screen
        list.setLayoutParams(params);
        // items is read at tap time, so the position indexes whatever the latest refresh loaded.
        list.setOnItemClickListener((parent, view, position, id) -> open(items.get(position)));
        refresh();
        return list;
    }

    // Reloads the list with the current settings once the read-media permission is granted.
    public void refresh() {
        // The permission result refreshes every page, including pages whose view does not exist
        // yet; they have no list to fill.
        if (list == null) return;
        // API 33 and later read audio through READ_MEDIA_AUDIO; older versions use the storage
        // permission.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            // Only the shown page asks (one request at a time); a grant reloads every page.
            if (getUserVisibleHint()) requestPermissions(new String[]{permission}, 1);
            return;
        }
        items = load(getContext().getContentResolver());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty array (a cancelled request) reloads nothing; only the first result is checked
        // because refresh asks for one permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            for (Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof PageFragment) ((PageFragment) fragment).refresh();
            }
        }
    }

    protected abstract List<?> load(ContentResolver resolver);

    protected abstract void open(Object item);
}
