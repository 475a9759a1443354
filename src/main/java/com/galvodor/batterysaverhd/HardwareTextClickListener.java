/*
 * Click handler with the same behaviour as HardwareImageClickListener: a market: URI for one fixed
 * package, then the Play web address if no installed app accepts market: links.
 */
package com.galvodor.batterysaverhd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing for the fixed package id.
 */
class HardwareTextClickListener
        implements View.OnClickListener {
    HardwareTextClickListener(MoreActivity _activity) {
        this.activity = _activity;
    }

    public void onClick(View view) {
        // The market scheme resolves only if a store app is installed.
        Uri uri = Uri.parse("market://details?id=com.example.myandroidinfo");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // ActivityNotFoundException comes straight from this call when nothing resolves the
            // market: URI.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The web URL repeats the package id, so both strings must change together.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.myandroidinfo")));
        }
    }

    final com.galvodor.batterysaverhd.MoreActivity activity;
}
