/*
 * Click handler that forwards every click to FirstActivity.selectScreenTimeout with the constant
 * 120, whatever view fired it.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the 2 min icon: passes its step, 120, so the timeout moves on to 10 min.
 */
class Min2ClickListener implements View.OnClickListener {
    final FirstActivity activity;

    Min2ClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectScreenTimeout(120);
    }
}
