/*
 * Forwards each click, with the clicked view, to FirstActivity.setRingerVibrate on the activity
 * held since construction.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the sound icon: setRingerVibrate moves the ringer on to vibrate.
 */
class SoundClickListener implements View.OnClickListener {
    final FirstActivity activity;

    SoundClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setRingerVibrate(view);
    }
}
