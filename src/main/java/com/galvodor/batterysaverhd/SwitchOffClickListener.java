/*
 * On click, hides OptionActivity's on-switch image, then shows the off-switch image and sets it to
 * switch_off6; SwitchOnClickListener does the reverse.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class SwitchOffClickListener implements View.OnClickListener {

    final OptionActivity activity;

    SwitchOffClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.switchOnView.setVisibility(View.INVISIBLE);
        activity.switchOffView.setVisibility(View.VISIBLE);
        activity.switchOffView.setImageResource(R.drawable.switch_off6);
    }

}
