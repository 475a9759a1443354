/*
 * Sends a click on the USSD image to MoreActivity.openStorePage with USSD_APP_ID; the USSD text
 * has its own identical listener.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Opens the store page of the USSD app from MoreActivity.
 */
class UssdImageClickListener implements View.OnClickListener {
    final MoreActivity activity;

    UssdImageClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStorePage(MoreActivity.USSD_APP_ID);
    }
}
