/*
 * Positive-button handler for the about dialog in AppActions: it opens the developer website with
 * a VIEW intent and then cancels the dialog.
 */
package com.galvodor.batterysaverhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class DeveloperWebsiteListener implements DialogInterface.OnClickListener {
    final Activity activity;
    DeveloperWebsiteListener(Activity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent siteIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://developer.example"));
        try {
            activity.startActivity(siteIntent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://developer.example")));
            } catch (ActivityNotFoundException e2) {
                Log.e("exception", e2 + "");
            }
        }
        // Both launch failures are caught, so the dialog is cancelled whether or not any app
        // handled the link.
        dialogInterface.cancel();
    }
}
