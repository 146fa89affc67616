package com.pelratra.android.appupdate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Button action of the update dialogs: opens this app's page in the Play Store.
 */
public class PlayStoreListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public PlayStoreListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device can open the store page.
        }
    }
}
