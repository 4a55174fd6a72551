/*
 * Exit-dialog button that dismisses the dialog and then finishes the activity.
 */
package com.music.player.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class NoThanksListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public NoThanksListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from outliving the window of its finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
