/*
 * Forwards each click, with the clicked view, to FirstActivity.setRingerSilent on the activity
 * held since construction.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the vibrate icon: setRingerSilent moves the ringer on to silent.
 */
class VibrateClickListener implements View.OnClickListener {
    final FirstActivity activity;

    VibrateClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setRingerSilent(view);
    }
}
