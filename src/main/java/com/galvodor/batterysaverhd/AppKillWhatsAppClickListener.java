/*
 * Holds one AppKillActivity reference for its whole life; AppKillActivity.onCreate attaches it to
 * the imageWhatsapp view.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On click, AppActions.shareOnWhatsApp runs with AppKillActivity as context.
 */
class AppKillWhatsAppClickListener implements View.OnClickListener {
    private final AppKillActivity activity;

    AppKillWhatsAppClickListener(AppKillActivity appkillactivity) {
        activity = appkillactivity;
    }

    @Override
    public void onClick(View view) {
        AppActions.shareOnWhatsApp(activity);
    }
}
