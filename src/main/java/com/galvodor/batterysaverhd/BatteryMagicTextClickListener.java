/*
 * Stores one MoreActivity reference and, whatever view was clicked, calls AppActions.openProApp
 * with it.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Tapping the promo view opens the pro app, with MoreActivity as context.
 */
class BatteryMagicTextClickListener implements View.OnClickListener {
    private final MoreActivity activity;

    BatteryMagicTextClickListener(MoreActivity moreactivity) {
        activity = moreactivity;
    }

    @Override
    public void onClick(View view) {
        AppActions.openProApp(activity);
    }
}
