/*
 * Click handler that passes the PopUpAssociation to AppActions.openProApp and then finishes it;
 * nothing here catches a failure, so an exception in openProApp skips finish.
 */
package com.galvodor.batterysaverhd;

import android.view.View;

class PopUpProClickListener implements View.OnClickListener {
    final PopUpAssociation association;

    PopUpProClickListener(PopUpAssociation association) {
        this.association = association;
    }

    /**
     * Opens the pro app through AppActions, then finishes the association.
     */
    public void onClick(View view) {
        AppActions.openProApp(this.association);
        this.association.finish();
    }
}
