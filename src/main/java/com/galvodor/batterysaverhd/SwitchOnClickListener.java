/*
 * On click, hides OptionActivity's off-switch image, then shows the on-switch image and sets it to
 * switch_on6; SwitchOffClickListener does the reverse.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class SwitchOnClickListener implements View.OnClickListener {

    final OptionActivity activity;

    SwitchOnClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.switchOffView.setVisibility(View.INVISIBLE);
        activity.switchOnView.setVisibility(View.VISIBLE);
        activity.switchOnView.setImageResource(R.drawable.switch_on6);
    }

}
