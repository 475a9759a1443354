/*
 * Click handler that forwards every click to FirstActivity.selectScreenTimeout with the constant
 * 60; its sibling listeners differ only in the number they pass.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the 1 min icon: passes its step, 60, so the timeout moves on to 2 min.
 */
class Min1ClickListener implements View.OnClickListener {
    final FirstActivity activity;

    Min1ClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectScreenTimeout(60);
    }
}
