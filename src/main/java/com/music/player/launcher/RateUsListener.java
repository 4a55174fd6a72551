/*
 * Opens the app's own store page with an ACTION_VIEW intent built from the package name.
 */
package com.music.player.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateUsListener implements View.OnClickListener {
    private final Activity activity;

    public RateUsListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Package-private and shared with ShareAppListener, so the rate and share links always match.
     */
    static String storeLink(Activity activity) {
        return "market://details?id=" + activity.getPackageName();
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
    }
}
