package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On click, AppActions.shareOnWhatsApp runs with AppKillActivity as context.
 */
class AppKillClickListener implements View.OnClickListener {
    private final AppKillActivity activity;

    AppKillClickListener(AppKillActivity appkillactivity) {
        activity = appkillactivity;
    }

    @Override
    public void onClick(View view) {
        AppActions.shareOnWhatsApp(activity);
    }
}
