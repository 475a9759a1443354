/*
 * Click handler that passes the PopUpAssociation to AppActions.openRatePage and then finishes it;
 * with no try here, an exception in openRatePage skips finish and reaches the caller.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class PopUpRateClickListener implements View.OnClickListener {
    final PopUpAssociation association;

    PopUpRateClickListener(PopUpAssociation association) {
        this.association = association;
    }

    /**
     * Opens the rate page through AppActions, then finishes the association.
     */
    public void onClick(View view) {
        AppActions.openRatePage(this.association);
        this.association.finish();
    }
}
