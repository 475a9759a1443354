/*
 * Dialog button handler that asks the system for the permission list captured at construction,
 * whichever button was pressed.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.os.Build;

import java.util.List;

class DetailsPermissionDialogListener implements DialogInterface.OnClickListener {
    final List<String> permissions;
    final DetailsActivity activity;

    DetailsPermissionDialogListener(DetailsActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void onClick(DialogInterface dialog, int which) {
        // requestPermissions exists only from API 23, so on older versions the click does nothing,
        // and the result goes to the details activity's permission result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The request code is 1.
            this.activity.requestPermissions(this.permissions.toArray(new String[permissions.size()]), 1);

        }
    }
}
