/*
 * Click handler with the same flow as MobileCleanerImageClickListener: the market: URI for a fixed
 * app id first, then the Play web URL for that same id.
 */
package com.galvodor.batterysaverhd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page for the fixed app id. When no app handles market: URIs, the Play web page
 * opens instead.
 */
class MobileCleanerTextClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MobileCleanerTextClickListener(MoreActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(View view) {
        // Shared by both URIs below, so editing this one string retargets both the market link and
        // the web fallback.
        String appId = "com.banish.mobilecleaner";
        final Uri uri = Uri.parse("market" + "://details?id=" + appId);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Throws ActivityNotFoundException right away when no store app resolves the market:
            // URI.
            activity.startActivity(marketIntent);
        } catch (final ActivityNotFoundException e) {
            // This runs inside a catch, so its failure is not caught here and reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http" + "://play.google.com/store/apps/details?id=" + appId)));
        }
    }
}
