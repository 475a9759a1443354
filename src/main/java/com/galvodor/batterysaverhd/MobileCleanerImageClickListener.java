/*
 * Click handler that opens the store listing of one fixed app id, first as a market: URI and, if
 * no activity resolves that, as a Play web URL built from the same id.
 */
package com.galvodor.batterysaverhd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page for the fixed app id, or the Play web page if no app handles market: URIs.
 */
class MobileCleanerImageClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MobileCleanerImageClickListener(MoreActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        // Both URIs are built from this one variable, so the id changes in a single place.
        String appId = "com.banish.mobilecleaner";
        final Uri uri = Uri.parse("market" + "://details?id=" + appId);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // ActivityNotFoundException is thrown here, synchronously, when no installed app
            // handles the market: scheme.
            activity.startActivity(marketIntent);
        } catch (final ActivityNotFoundException e) {
            // A failure in this fallback is not caught by this method.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http" + "://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
