/*
 * Click handler that forwards the clicked view to FirstActivity.setRingerNormal, leaving all
 * ringer handling to the activity.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

/**
 * On the mute icon: setRingerNormal moves the ringer back to normal.
 */
class MuteClickListener implements View.OnClickListener {
    final FirstActivity activity;

    MuteClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setRingerNormal(view);
    }
}
