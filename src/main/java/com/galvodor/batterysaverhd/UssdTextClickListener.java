/*
 * Sends a click on the USSD text to MoreActivity.openStorePage with USSD_APP_ID, the same action
 * as the image's listener.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Opens the store page of the USSD app from MoreActivity.
 */
class UssdTextClickListener implements View.OnClickListener {
    final MoreActivity activity;

    UssdTextClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStorePage(MoreActivity.USSD_APP_ID);
    }
}
