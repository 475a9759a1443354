/*
 * Click handler that forwards to ChargeScreenActivity.killBackgroundApps. All of the work and the
 * result display happen in the activity.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * Enhance button of the charging screen: stops background apps, then shows the boost result.
 */
class EnhanceClickListener implements View.OnClickListener {
    final ChargeScreenActivity activity;

    EnhanceClickListener(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.killBackgroundApps();
    }
}
