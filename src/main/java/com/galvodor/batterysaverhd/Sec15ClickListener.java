/*
 * Forwards 15 to FirstActivity's selectScreenTimeout on every click. The listener holds no state
 * besides the activity.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the 15 s icon: passes its step, 15, so the timeout moves on to 30 s.
 */
class Sec15ClickListener implements View.OnClickListener {
    final FirstActivity activity;

    Sec15ClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The argument is this icon's own step, not the new timeout. selectScreenTimeout works out
        // the next value.
        activity.selectScreenTimeout(15);
    }
}
