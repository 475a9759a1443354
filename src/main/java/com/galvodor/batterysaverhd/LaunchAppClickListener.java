/*
 * Launches the app picked in an app-actions dialog: it asks the package manager, reached through
 * the owner chain, for that package's launch intent, starts it and closes the dialog.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

class LaunchAppClickListener
        implements android.view.View.OnClickListener {
    LaunchAppClickListener(AppActionsDialogOpener _owner, Dialog _dialog) {
        this.owner = _owner;
        this.dialog = _dialog;
    }

    public void onClick(android.view.View view) {
        Intent intent = owner.owner.packageManager.getLaunchIntentForPackage(owner.app.packageName);

        // A null intent means the package has no launchable entry; the dialog then stays open and
        // a toast reports the error.
        if (intent != null) {
            owner.owner.activity.startActivity(intent);
            dialog.dismiss();
        } else {
            Toast.makeText(owner.owner.activity, "Error in opening the app", Toast.LENGTH_SHORT).show();
        }
    }

    final Dialog dialog;
    final com.galvodor.batterysaverhd.AppActionsDialogOpener owner;
}
