/*
 * Opens a dialog from ChargeScreenActivity's trickle_charge layout on each click. The dialog has
 * no title bar and a transparent window background, and its later button gets a
 * CloseDialogListener bound to that same dialog.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Shows the trickle_charge dialog with a later button that closes it. Any failure is logged, so
 * the click never throws.
 */
class ShowTrickleChargeListener implements View.OnClickListener {
    final ChargeScreenActivity activity;

    ShowTrickleChargeListener(ChargeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            final Dialog dialog = new Dialog(activity);
            // Must come before setContentView, because Android rejects a window feature request
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.trickle_charge);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Overwrites the activity's shared laterButton field, so after several opens it points
            // at the newest dialog's button.
            activity.laterButton = (Button) dialog.findViewById(R.id.btnlater);
            activity.laterButton.setOnClickListener(new CloseDialogListener(this, dialog));
            dialog.show();
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }
}
