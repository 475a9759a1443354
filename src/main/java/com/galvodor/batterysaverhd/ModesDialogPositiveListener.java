/*
 * Dialog button handler for ModesActivity that opens the system write-settings screen for the
 * package name given at construction.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class ModesDialogPositiveListener implements DialogInterface.OnClickListener {
    final ModesActivity activity;
    final String packageName;

    ModesDialogPositiveListener(ModesActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    /**
     * Opens the system screen where the user allows this package to write system settings.
     */
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI limits the screen to one app; a packageName of
        // com.galvodor.batterysaverhd gives package:com.galvodor.batterysaverhd.
        // ACTION_MANAGE_WRITE_SETTINGS exists from API 23 on.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + packageName)));
    }
}
