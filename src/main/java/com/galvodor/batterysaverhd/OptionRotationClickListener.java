/*
 * Click handler on the rotation button that calls OptionActivity.setAutoRotation, which flips the
 * accelerometer-rotation setting and shows a toast.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class OptionRotationClickListener implements View.OnClickListener {

    final OptionActivity activity;

    /**
     * Keeps a strong reference to the activity for as long as this listener is attached to a view.
     */
    OptionRotationClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes the clicked view through so the activity can read its state.
        this.activity.setAutoRotation(view);
    }
}
