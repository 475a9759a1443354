/*
 * Listener for the about screen's privacy button; it keeps the AboutActivity and switches to
 * PrivacyActivity through openActivity, which also finishes the about screen.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class AboutPrivacyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutPrivacyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens PrivacyActivity, whose Back returns to a new AboutActivity.
     */
    public void onClick(View v) {
        activity.openActivity(PrivacyActivity.class);
    }
}
