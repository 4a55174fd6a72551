/*
 * Sends a plain-text ACTION_SEND carrying the store link, then closes the dialog.
 */
package com.music.player.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

public class ShareAppListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public ShareAppListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Listen with this app: " + RateUsListener.storeLink(activity));
        activity.startActivity(intent);
        // Only the dialog goes; unlike NoThanksListener, the activity stays open.
        dialog.dismiss();
    }
}
