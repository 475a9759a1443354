/*
 * Dialog button handler that opens the system settings for the package held by its
 * AppActionsDialogOpener host, launched from host.owner.activity, and then dismisses the dialog it
 * was built with.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system details page for host.app.packageName. If that screen is unavailable, it
 * falls back to the general application list.
 */
class AppSettingsClickListener implements View.OnClickListener {
    final AppActionsDialogOpener host;
    final Dialog dialog;
    AppSettingsClickListener(AppActionsDialogOpener _host, Dialog _dialog) {
        this.host = _host;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(final View view) {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + host.app.packageName));
            host.owner.activity.startActivity(intent);
            // Dismiss follows the launch on both paths. If the fallback launch also throws, the
            // dialog stays open and the exception leaves onClick.
            dialog.dismiss();
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            host.owner.activity.startActivity(intent);
            dialog.dismiss();
        }
    }
}
