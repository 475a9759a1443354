/*
 * Handles the store button in a per-app dialog: it closes the dialog, then opens the store listing
 * of host.app through host.owner.activity.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Sends the user to the row app's store listing, falling back to the Play web page.
 */
class StorePageClickListener implements View.OnClickListener {
    final AppActionsDialogOpener host;
    final Dialog dialog;

    StorePageClickListener(AppActionsDialogOpener _host, Dialog _dialog) {
        this.host = _host;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(final View view) {
        final Uri uri = Uri.parse("market" + "://details?id=" + host.app.packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        // The dialog is dismissed before launching, so it closes even if both launches fail.
        dialog.dismiss();
        try {
            host.owner.activity.startActivity(marketIntent);
        } catch (final ActivityNotFoundException e) {
            // Only reached when no app handles the market scheme; if the web fallback also finds
            // no handler, its exception leaves onClick.
            host.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http" + "://play.google.com/store/apps/details?id=" + host.app.packageName)));
        }
    }
}
