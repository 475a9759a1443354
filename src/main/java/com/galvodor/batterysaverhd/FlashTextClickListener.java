/*
 * Click handler that asks the MoreActivity passed in to open the store page for
 * MoreActivity.FLASH_APP_ID; the clicked view is not used.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Opens the store page of the Flash app from MoreActivity.
 */
class FlashTextClickListener implements View.OnClickListener {
    final MoreActivity activity;

    FlashTextClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStorePage(MoreActivity.FLASH_APP_ID);
    }
}
