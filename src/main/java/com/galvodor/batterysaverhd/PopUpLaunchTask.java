/*
 * Delayed task posted by OptimizeClickListener after an accepted optimize click. It dismisses the
 * progress dialog that click showed, then opens PopUpAssociation from the listener's activity,
 * with a slide animation where the platform supports it. Failures inside the try are logged and
 * swallowed, Errors included, through the Throwable clause.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

class PopUpLaunchTask implements Runnable {
    final OptimizeClickListener owner;
    final ProgressDialog progressDialog;
    PopUpLaunchTask(OptimizeClickListener _owner, ProgressDialog _progressDialog) {
        this.owner = _owner;
        this.progressDialog = _progressDialog;
    }

    @Override
    public void run() {
        try {
            // Dismissed first, so the spinner goes away even if the activity launch below fails.
            progressDialog.dismiss();

            // ActivityOptions.makeCustomAnimation needs API 16, so API 15 and below start the
            // activity with the default transition.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intent associationIntent = new Intent(owner.activity,
                        PopUpAssociation.class);
                owner.activity.startActivity(associationIntent);
            } else {
                try {
                    Intent associationIntent = new Intent(owner.activity,
                            PopUpAssociation.class);

                    // The options bundle carries the slide_in_left enter and slide_out_left exit
                    // animations, which the two-argument startActivity applies.
                    Bundle bundle = ActivityOptions.makeCustomAnimation(
                            owner.activity, R.anim.slide_in_left,
                            R.anim.slide_out_left).toBundle();

                    owner.activity.startActivity(associationIntent, bundle);
                } catch (Exception e) {
                    // If the animated start fails, the error is only logged; there is no retry
                    // without the animation, so the popup does not open.
                    try {
                        String exception = "" + e;
                        Log.e("exception", exception);
                    } catch (IllegalArgumentException ex) {
                        String exception = "" + ex;
                        Log.e("exception", exception);
                    } catch (NullPointerException ex) {
                        String exception = "" + ex;
                        Log.e("exception", exception);
                    }  catch (SecurityException ex) {
                        String exception = "" + ex;
                        Log.e("exception", exception);
                    } catch (final RuntimeException e1) {
                        String exception = "" + e1;
                        Log.e("exception", exception);
                    } catch (Exception e1) {
                        String exception = "" + e1;
                        Log.e("exception", exception);
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (NullPointerException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        }  catch (SecurityException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (final RuntimeException e1) {
            String exception = "" + e1;
            Log.e("exception", exception);
        } catch (Exception e1) {
            String exception = "" + e1;
            Log.e("exception", exception);
        } catch (Throwable e) {
            // Catching Throwable also covers Errors, which are logged and have their stack trace
            // printed instead of reaching the Handler that ran this task.
            String exception = "" + e;
            Log.e("exception", exception);
            e.printStackTrace();
        }
    }
}
