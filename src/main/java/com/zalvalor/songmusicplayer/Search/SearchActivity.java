/*
 * Searches song titles as the user types. Each edit reruns a media-store query for titles
 * containing the text and replaces the list, and tapping a row plays that song on the shared
 * Player.
 */
package com.zalvalor.songmusicplayer.Search;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.music.player.songs.Song;
import com.zalvalor.songmusicplayer.Common;
import com.zalvalor.songmusicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    public List<Song> songs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        ListView list = findViewById(R.id.search_list);
        // Reads the songs field at tap time; afterTextChanged reassigns it together with the
        // adapter, so positions match the rows shown.
        list.setOnItemClickListener((parent, view, position, id) -> ((Common) getApplication()).getPlayer().play(songs.get(position).path));
        ((EditText) findViewById(R.id.search_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows nothing rather than every song; otherwise the text is wrapped
                // in % on both sides to match anywhere in the title.
                songs = s.length() == 0 ? new ArrayList<>()
                        : Song.query(getContentResolver(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title LIKE ?", "%" + s + "%");
                list.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, songs));
            }
        });
    }
}
