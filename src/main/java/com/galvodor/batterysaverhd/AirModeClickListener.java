/*
 * Forwards each click on the view this listener is attached to into OptionActivity.setAirMode,
 * passing the clicked view along.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class AirModeClickListener implements View.OnClickListener {
    final OptionActivity activity;
    AirModeClickListener(OptionActivity optionActivity){
        activity = optionActivity;
    }
    @Override
    public void onClick(View v) {
        activity.setAirMode(v);
    }
}
