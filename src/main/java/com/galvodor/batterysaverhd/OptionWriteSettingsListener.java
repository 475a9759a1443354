/*
 * Dialog button handler bound to OptionActivity, set as OK of the prompt that onStart shows when
 * write access is missing.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK of the write-settings dialog: opens the system screen where the user allows this app to
 * write system settings.
 */
class OptionWriteSettingsListener implements DialogInterface.OnClickListener {
    final OptionActivity activity;

    OptionWriteSettingsListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI uses the activity's own package name, so the screen opens on this app's
        // entry; the action exists from API 23, the only case in which onStart shows the dialog.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
