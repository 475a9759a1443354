package com.galvodor.batterysaverhd;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
    final DetailsActivity activity;

    DetailsClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click to the activity's boostMemory and ignores the view.
     */
    public void onClick(View v) {
        activity.boostMemory();
    }
}
