/*
 * Click handler for the optimize button on FirstActivity. Each click first calls
 * killBackgroundApps, then either starts the delayed popup flow or refuses it with an alert when
 * the last accepted click was under a minute ago. The timing state (isFirstRun, isFirstClick,
 * startDate, lastCheckDate) lives on the activity, and this class reads and rewrites it on every
 * click. An accepted click shows a progress dialog and posts a task that dismisses it after
 * optimizeDelayMs and opens the popup: StartPopUpRunnable on the first run, PopUpLaunchTask
 * afterwards.
 */
package com.galvodor.batterysaverhd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.Date;

class OptimizeClickListener implements View.OnClickListener {
    final FirstActivity activity;
    OptimizeClickListener(FirstActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onClick(final View view) {
        try {
            // This runs before the cooldown check, so even a refused click still calls
            // killBackgroundApps.
            activity.killBackgroundApps();

            // isFirstRun marks the first optimization. It is cleared below, so every later click
            // goes through the cooldown check.
            if (activity.isFirstRun) {
                // Both dates get this click's time, so whatever isFirstClick holds on the next
                // click, that click compares against this first run.
                activity.lastCheckDate = new Date(System.currentTimeMillis());
                activity.startDate = new Date(System.currentTimeMillis());
                // The final true makes the dialog an indeterminate spinner. This overload makes it
                // non-cancelable, so it stays up until the posted task dismisses it.
                final ProgressDialog pd = ProgressDialog.show(activity, "", activity.getString(R.string.waitOptomize), true);
                try {
                    // A no-arg Handler binds to this thread's looper, so the task runs on the UI
                    // thread after optimizeDelayMs.
                    new Handler().postDelayed(new StartPopUpRunnable(OptimizeClickListener.this, pd), FirstActivity.optimizeDelayMs);
                } catch (IllegalArgumentException e) {
                    String exception = "" + e;
                    Log.e("exception", exception);
                } catch (NullPointerException e) {
                    String exception = "" + e;
                    Log.e("exception", exception);
                } catch (SecurityException e) {
                    String exception = "" + e;
                    Log.e("exception", exception);
                } catch (final RuntimeException e) {
                    String exception = "" + e;
                    Log.e("exception", exception);
                } catch (Exception e) {
                    String exception = "" + e;
                    Log.e("exception", exception);
                } catch (Throwable e) {
                    String exception = "" + e;
                    Log.e("exception", exception);
                    e.printStackTrace();
                }

                // Cleared even when posting failed, because every exception above is caught inside
                // this branch.
                activity.isFirstRun = false;
            } else {
                // isFirstClick is true only after an accepted click, and startDate still holds that
                // click's time, so it becomes the reference. After a refusal isFirstClick stays
                // false, so lastCheckDate keeps the last accepted time and repeated taps cannot
                // push the cooldown forward.
                if (activity.isFirstClick) {
                    activity.lastCheckDate = activity.startDate;
                }
                activity.startDate = new Date(System.currentTimeMillis());
                // Worked trace: an accepted click at 100 s leaves startDate at 100 and
                // isFirstClick set. A click at 130 s copies 100 into lastCheckDate, gets a diff of
                // 30 s, is refused and clears isFirstClick. A click at 170 s keeps lastCheckDate
                // at 100, gets a diff of 70 s and is accepted.
                long diff = (new Date(System.currentTimeMillis()))
                        .getTime() - activity.lastCheckDate.getTime();

                // Integer division truncates: 59,999 ms gives 59 and is refused, while 60,000 ms
                // gives 60 and is accepted.
                long diffSeconds = diff / 1000;

                // Refuse a new optimization within a minute of the last one
                if (diffSeconds <= 59) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            activity);
                    alertDialogBuilder
                            .setIcon(R.drawable.exclamation_4)
                            .setTitle(activity.getString(R.string.alert))
                            .setMessage(
                                    activity.getString(R.string.alertOptimize))
                            .setPositiveButton(
                                    "OK", new CancelDialogClickListener(OptimizeClickListener.this));
                    // No progress dialog or delayed task is scheduled on this path.
                    alertDialogBuilder.show();
                    activity.isFirstClick = false;

                } else {
                    final ProgressDialog pd = ProgressDialog.show(activity, "", activity.getString(R.string.waitOptomize), true);
                    try {
                        // Same delayed flow as the first run, but PopUpLaunchTask dismisses pd and
                        // then opens PopUpAssociation.
                        new Handler().postDelayed(new PopUpLaunchTask(OptimizeClickListener.this, pd), FirstActivity.optimizeDelayMs);
                    } catch (IllegalArgumentException e) {
                        String exception = "" + e;
                        Log.e("exception", exception);
                    } catch (NullPointerException e) {
                        String exception = "" + e;
                        Log.e("exception", exception);
                    } catch (SecurityException e) {
                        String exception = "" + e;
                        Log.e("exception", exception);
                    } catch (final RuntimeException e) {
                        String exception = "" + e;
                        Log.e("exception", exception);
                    } catch (Exception e) {
                        String exception = "" + e;
                        Log.e("exception", exception);
                    } catch (Throwable e) {
                        String exception = "" + e;
                        Log.e("exception", exception);
                        e.printStackTrace();
                    }
                    // This lets the next click use this click's startDate as its reference.
                    activity.isFirstClick = true;
                }
            }
        } catch (IllegalArgumentException ex) {
            // Any failure in the click is only logged; timing fields changed before the throw keep
            // their new values.
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (SecurityException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (NullPointerException ex) {
            String exception = "" + ex;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        }
    }
}
