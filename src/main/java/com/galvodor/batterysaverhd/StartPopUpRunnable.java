/*
 * Dismisses the given progress dialog, then starts PopUpAssociation from the owner's activity,
 * adding a slide-left custom transition where the platform supports it. Every exception or error
 * is logged rather than propagated, so running it never crashes the caller.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class StartPopUpRunnable
        implements Runnable {
    StartPopUpRunnable(OptimizeClickListener _owner, ProgressDialog _dialog) {
        this.owner = _owner;
        this.progressDialog = _dialog;
    }

    public void run() {
        try {
            // Dismissed before the launch so the progress dialog does not linger behind the new
            // screen; dismissing a dialog whose window is gone throws IllegalArgumentException,
            // caught below.
            progressDialog.dismiss();
            // ActivityOptions.makeCustomAnimation exists only from API 16, so API 15 and lower
            // fall back to a plain startActivity without transition.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intent intent = new Intent(owner.activity, PopUpAssociation.class);
                owner.activity.startActivity(intent);
            } else {
                // A failure in the animated launch is logged here and no plain launch is attempted
                // in its place.
                try {
                    Intent intent = new Intent(owner.activity, PopUpAssociation.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(owner.activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                    owner.activity.startActivity(intent, bundle);
                } catch (Exception ex) {
                    Log.e("exception", ex + "");
                }
            }
        } catch (IllegalArgumentException ex) {
            Log.e("exception", ex + "");
        } catch (NullPointerException ex) {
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

    final com.galvodor.batterysaverhd.OptimizeClickListener owner;
    final ProgressDialog progressDialog;
}
