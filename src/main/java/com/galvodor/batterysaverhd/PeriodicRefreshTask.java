/*
 * Refreshes DetailsActivity and reschedules itself on the activity's handler one second later,
 * which forms a loop of about one refresh per second.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

class PeriodicRefreshTask implements Runnable {
    final DetailsActivity activity;

    PeriodicRefreshTask(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            activity.refreshDetails();
            // This post comes after refreshDetails, so an exception there skips the repost and the
            // loop stops; the exception is only logged.
            activity.handler.postDelayed(this, 1000);
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }

    }
}
