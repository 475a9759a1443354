/*
 * Counts ChargeActivity's shared systemAppsCount toward limit on the calling thread. Each step
 * goes to counterHandler as a SystemAppsTextUpdater, so the text changes on the handler's thread.
 * A failure of any kind is logged and ends the count.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts systemAppsCount up to limit, posting a text update to counterHandler per step with a 20
 * ms pause.
 */
class SystemAppsCounterTask implements Runnable {
    final ChargeActivity activity;
    final int limit;

    SystemAppsCounterTask(ChargeActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {

        // Inclusive bound: counting from 0 to limit 5 posts 6 updates and leaves the count at 5.
        try { for (;;activity.systemAppsCount++) {

                // The body runs before the limit test, so at least one update is posted even when
                // the count already meets limit.
                activity.counterHandler.post(new SystemAppsTextUpdater(this));
                try{
                    Thread.sleep(20);
                }
                catch(InterruptedException e){
                    // An interrupt only cuts one pause short; the counting goes on.
                    e.printStackTrace();
                }
                if (activity.systemAppsCount >= limit) break;
            }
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
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }
}
