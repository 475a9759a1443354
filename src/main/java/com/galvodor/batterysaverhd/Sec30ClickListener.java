/*
 * Wires the 30-second timeout icon to FirstActivity, so each click calls selectScreenTimeout(30)
 * on the activity held since construction.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the 30 s icon: passes its step, 30, so the timeout moves on to 1 min.
 */
class Sec30ClickListener implements View.OnClickListener {
    final FirstActivity activity;

    Sec30ClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectScreenTimeout(30);
    }
}
