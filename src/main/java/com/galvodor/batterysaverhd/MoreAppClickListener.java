package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Same action as the promo listener: the pro app opens from MoreActivity.
 */
class MoreAppClickListener implements View.OnClickListener {
    private final MoreActivity activity;

    MoreAppClickListener(MoreActivity moreactivity) {
        activity = moreactivity;
    }

    @Override
    public void onClick(View view) {
        AppActions.openProApp(activity);
    }
}
