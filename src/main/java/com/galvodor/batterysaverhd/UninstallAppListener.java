/*
 * Dialog button handler that hands the package of its AppActionsDialogOpener host to the system
 * uninstaller, launched from host.owner.activity.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Asks the system to uninstall host.app.packageName, then closes the dialog.
 */
class UninstallAppListener implements View.OnClickListener {
    final AppActionsDialogOpener host;
    final Dialog dialog;
    UninstallAppListener(AppActionsDialogOpener _host, Dialog _dialog) {
        this.host = _host;
        this.dialog = _dialog;
    }

    @Override
    public void onClick(View view) {
        Uri packageURI;
        // fromParts yields a package:<name> URI, the form ACTION_DELETE reads. Dismiss follows the
        // launch, so a failed launch leaves the dialog open.
        packageURI = Uri.fromParts("package", host.app.packageName, null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        host.owner.activity.startActivity(uninstallIntent);
        dialog.dismiss();
    }
}
