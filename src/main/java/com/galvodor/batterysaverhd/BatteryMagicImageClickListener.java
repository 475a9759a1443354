/*
 * Keeps the MoreActivity passed at construction and hands it to AppActions.openProApp on every
 * click, ignoring the clicked view.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Same action as the promo listener: the pro app opens from MoreActivity.
 */
class BatteryMagicImageClickListener implements View.OnClickListener {
    private final MoreActivity activity;

    BatteryMagicImageClickListener(MoreActivity moreactivity) {
        activity = moreactivity;
    }

    @Override
    public void onClick(View view) {
        AppActions.openProApp(activity);
    }
}
