/*
 * Exit confirmation handler for MoreActivity, acting on the two buttons of a confirm dialog.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.widget.Toast;

class MoreExitDialogListener implements DialogInterface.OnClickListener {
    final MoreActivity activity;

    MoreExitDialogListener(MoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Positive thanks the user and finishes the activity, and negative only cancels the dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The toast is shown before finish(), and a toast stays visible after its activity
                // closes.
                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            // Any other button value, such as BUTTON_NEUTRAL, matches no case and leaves the
            // dialog as is.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    }
}
