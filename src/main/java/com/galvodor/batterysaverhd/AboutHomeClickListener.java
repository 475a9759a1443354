/*
 * Click listener for the about screen's home button that sends the user to FirstActivity through
 * the activity's own openActivity and closeActivity methods.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class AboutHomeClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutHomeClickListener(AboutActivity activity) {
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
