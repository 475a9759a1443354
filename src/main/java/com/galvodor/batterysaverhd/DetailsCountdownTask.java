package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Steps progressValue down to limit, posting one text update per value and pausing 30 ms between
 * steps.
 */
class DetailsCountdownTask implements Runnable {
    final DetailsActivity activity;
    final int limit;

    DetailsCountdownTask(DetailsActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {
        try {
            // From 100 down to limit 40 it posts 60 updates and leaves progressValue at 40.
            while (activity.progressValue > limit) {
                activity.progressValue--;
                activity.handler.post(new DetailsProgressTextUpdater(this));
                try {
                    Thread.sleep(30);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e) {
            Log.e("exception", e+"");
        }
        catch (Exception e) {
            Log.e("exception", e+"");
        }
        catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }
}
