/*
 * Sends a click on the Yummy image to MoreActivity.openStorePage with YUMMY_APP_ID; the Yummy text
 * has its own identical listener.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Opens the store page of the Yummy app from MoreActivity.
 */
class YummyImageClickListener implements View.OnClickListener {
    final MoreActivity activity;

    YummyImageClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStorePage(MoreActivity.YUMMY_APP_ID);
    }
}
