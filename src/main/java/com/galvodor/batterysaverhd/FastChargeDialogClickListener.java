/*
 * On click, builds and shows an untitled dialog from the fast_charge layout over a transparent
 * window, handing its later button a DialogDismissListener built from this listener and that
 * dialog. Any failure while building or showing is only logged.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

class FastChargeDialogClickListener
        implements android.view.View.OnClickListener {
    FastChargeDialogClickListener(ChargeScreenActivity _activity) {
        this.activity = _activity;
    }

    public void onClick(android.view.View view) {
        try {
            // A new Dialog is created on every click, so each click has its own instance.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fast_charge);
            // getWindow can return null, which would raise a NullPointerException caught below.
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Overwrites the activity's laterButton field on each click, so it refers to the most
            // recent dialog's button.
            activity.laterButton = (Button) dialog.findViewById(R.id.btnlater);
            activity.laterButton.setOnClickListener(new DialogDismissListener(this, dialog));
            // Shown last, after the button listener is attached.
            dialog.show();
        } catch (NullPointerException ex) {
            Log.e("exception", ex + "");
        } catch (IllegalStateException ex) {
            Log.e("exception", ex + "");
        } catch (SecurityException ex) {
            Log.e("exception", ex + "");
        } catch (RuntimeException ex) {
            Log.e("exception", ex + "");
        } catch (Exception ex) {
            Log.e("exception", ex + "");
        } catch (Throwable th) {
            Log.e("exception", th + "");
            th.printStackTrace();
        }
    }

    final com.galvodor.batterysaverhd.ChargeScreenActivity activity;
}
