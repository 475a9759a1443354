package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Posts a CounterUpdateRunnable every 30 ms while activity.counter stays at or below n.
 */
class DetailsCounterRunnable implements Runnable {
    private final DetailsActivity activity;
    private final int n;
    DetailsCounterRunnable(DetailsActivity detailsactivity, int i) {
        activity = detailsactivity;
        n = i;
    }

    @Override
    public void run() {
        try {
            // counter is the activity's field and both bounds count, so going from 0 to n=100
            // makes 101 posts, about 3 seconds.
            while (activity.counter <= n)  {

                activity.handler.post(new CounterUpdateRunnable(this));
                try {
                    Thread.sleep(30L);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                activity.counter ++;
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
