/*
 * Drives a timed count-up in which the loop changes the activity's counter directly and hands each
 * step to the activity's handler, sleeping between steps. Any exception ends the loop and is only
 * logged.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Raises activity.counter to limit, posting a CounterUpdateRunnable every 30 ms.
 */
class DetailsCounterRunnable implements Runnable {
    final DetailsActivity activity;
    private final int limit;
    DetailsCounterRunnable(DetailsActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            // counter is the activity's field, so going from 0 to limit=100 makes 100 posts, about 3
            // seconds.
            while (activity.counter < limit)  {
                // If counter is already at or above limit on entry, the loop body never runs and
                // nothing is posted.
                activity.counter ++;
                activity.handler.post(new CounterUpdateRunnable(this));
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            }
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        }
        catch (RuntimeException e) {
            Log.e("exception", "" + e);
        }catch (Exception e) {
            Log.e("exception", "" + e);
        }
        catch (Throwable exception) {
            Log.e("exception", "" + exception);
            exception.printStackTrace();
        }
    }
}
