/*
 * Dismisses the Dialog passed at construction whenever the view it is attached to is clicked; the
 * stored FastChargeDialogClickListener plays no part in the click.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final Dialog dialog;
    final FastChargeDialogClickListener main;

    DialogDismissListener(FastChargeDialogClickListener fastchargedialogclicklistener, Dialog dialog1){
        main=fastchargedialogclicklistener;
        dialog=dialog1;
    }
    @Override
    public void onClick(View view){

        dialog.dismiss();
    }
}
