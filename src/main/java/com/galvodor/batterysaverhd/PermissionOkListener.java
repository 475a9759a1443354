/*
 * Dialog button handler that builds a write-settings intent limited to the package name given at
 * construction and starts it from FirstActivity.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * OK of FirstActivity's permission dialog: opens the system "Modify system settings" page for the
 * given package, where the user can allow Write System Settings.
 */
class PermissionOkListener implements DialogInterface.OnClickListener {
    final FirstActivity activity;
    final String packageName;

    PermissionOkListener(FirstActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // With packageName com.galvodor.batterysaverhd the data URI is
            // package:com.galvodor.batterysaverhd.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + packageName));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception from startActivity, such as ActivityNotFoundException when no screen
            // handles the action, is only logged under the "exception" tag.
            Log.e("exception", e + "");
        }
    }
}
