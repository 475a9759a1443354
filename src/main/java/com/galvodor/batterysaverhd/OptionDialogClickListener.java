/*
 * Treats every button of its dialog alike, ignoring which one was pressed: it opens FirstActivity
 * through the activity's openActivity and then finishes the activity.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;

class OptionDialogClickListener implements DialogInterface.OnClickListener {
    final OptionActivity activity;

    OptionDialogClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openActivity(FirstActivity.class);
        activity.finish();
    }
}
