/*
 * The count starts from whatever boostedMbShown already holds, so it resumes rather than
 * restarting, and a value already at or above limit posts nothing.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Background loop that raises the activity's boostedMbShown by one every 10 ms and posts each value
 * to the boost dialog's text, until the value reaches limit (the freed megabytes).
 */
class BoostCountUpTask implements Runnable {
    final ChargeScreenActivity activity;
    final long limit;

    BoostCountUpTask(ChargeScreenActivity activity, long limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {
        try {
            // Example: with limit 120 and a start of 0, this makes 120 posts over about 1.2
            // seconds and ends with boostedMbShown at 120.
            while (activity.boostedMbShown < limit) {
                activity.boostedMbShown += 1;
                // A new ChargeValueTextUpdater is built with this task for every step and runs
                // later on the handler's thread.
                activity.uiHandler.post(new ChargeValueTextUpdater(this));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        } catch (Throwable tr) {
            Log.e("exception", tr + "");
            tr.printStackTrace();
        }
    }
}
