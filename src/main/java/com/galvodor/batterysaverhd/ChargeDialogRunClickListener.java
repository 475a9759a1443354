/*
 * Click handler for a view inside a dialog that asks the charge screen activity to load its charge
 * ad and then closes that dialog, all on the thread that delivered the click. The activity and the
 * dialog are fixed at construction, so each instance serves the one dialog it was built with.
 */
package com.galvodor.batterysaverhd;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

class ChargeDialogRunClickListener implements View.OnClickListener {
    final ChargeScreenActivity activity;
    final Dialog dialog;

    ChargeDialogRunClickListener(ChargeScreenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {

        // The dialog is dismissed only if loadChargeAd returns normally. Any throwable from either
        // call is logged and swallowed.
        try{
            activity.loadChargeAd();
            dialog.dismiss();
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e)
        {
            Log.e("exception", e+"");
        }
        catch (Exception e) {
            Log.e("exception", e+"");
        }
        catch (Throwable e) {
            // Only this last branch also prints a stack trace; the narrower branches above log
            // only the throwable's string form.
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }
}
