package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Tapping the promo view opens the pro app, with MoreActivity as context.
 */
class MoreActivityPromoListener implements View.OnClickListener {
    private final MoreActivity activity;

    MoreActivityPromoListener(MoreActivity moreactivity) {
        activity = moreactivity;
    }

    @Override
    public void onClick(View view) {
        AppActions.openProApp(activity);
    }
}
