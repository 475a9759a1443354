/*
 * Click handler holding a FirstActivity and calling its selectScreenTimeout with 18000 on every
 * click, whichever view fired it.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the 30 min icon: passes 18000, the key selectScreenTimeout wraps on, so the timeout goes back to 15 s.
 */
class Min30ClickListener implements View.OnClickListener {
    final FirstActivity activity;

    Min30ClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectScreenTimeout(18000);
    }
}
