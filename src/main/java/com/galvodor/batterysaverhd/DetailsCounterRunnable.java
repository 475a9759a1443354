package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Raises activity.counter to n, posting a CounterUpdateRunnable every 30 ms.
 */
class DetailsCounterRunnable implements Runnable {
    final DetailsActivity activity;
    private final int n;
    DetailsCounterRunnable(DetailsActivity detailsactivity, int i) {
        activity = detailsactivity;
        n = i;
    }

    @Override
    public void run() {
        try {
            // counter is the activity's field, so going from 0 to n=100 makes 100 posts, about 3
            // seconds.
            while (activity.counter < n)  {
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
            Exception exception = e;
            Log.e("exception", "" + exception);
        }
        catch (RuntimeException e) {
            Exception exception = e;
            Log.e("exception", "" + exception);
        }catch (Exception e) {
            Exception exception = e;
            Log.e("exception", "" + exception);
        }
        catch (Throwable exception) {
            Log.e("exception", "" + exception);
            exception.printStackTrace();
        }
    }
}
