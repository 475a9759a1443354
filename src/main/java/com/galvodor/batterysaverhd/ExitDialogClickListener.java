/*
 * Handles the buttons of a dialog owned by OptionActivity. The positive button shows a short
 * thanks toast and finishes the activity, and the negative button cancels the dialog.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.widget.Toast;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final OptionActivity activity;

    ExitDialogClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {

        // Any other button value, such as a neutral button, matches no case and does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Toast.makeText(activity, activity.getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    }

}
