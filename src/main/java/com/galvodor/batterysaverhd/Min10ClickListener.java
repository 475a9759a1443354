/*
 * Click handler bound to one FirstActivity; each click becomes a single selectScreenTimeout call,
 * and no state is kept between clicks.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class Min10ClickListener implements View.OnClickListener {

    final FirstActivity activity;

    /**
     * Keeps a strong reference to the activity for as long as this listener is attached to a view.
     */
    Min10ClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes the fixed value 600 on every click; the view that was clicked is ignored.
        activity.selectScreenTimeout(600);
    }
}
