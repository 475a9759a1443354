package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the sound icon: setSoundOn moves the ringer on to vibrate.
 */
class SoundClickListener implements View.OnClickListener {
    final FirstActivity activity;

    SoundClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSoundOn(view);
    }
}
