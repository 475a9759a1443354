package com.galvodor.batterysaverhd;

import android.view.View;

class AboutRestartClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutRestartClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens FirstActivity, then closes this activity. The clicked view is ignored.
     */
    public void onClick(View v) {
        activity.openActivity(FirstActivity.class);
        activity.closeActivity();
    }
}
