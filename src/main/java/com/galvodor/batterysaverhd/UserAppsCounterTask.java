/*
 * Background runnable that counts the activity's userAppsCount up to a limit. It posts a
 * UserAppsTextUpdater through counterHandler for each value and sleeps 20 ms between steps, so it
 * must not run on the handler's own thread.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

class UserAppsCounterTask implements Runnable {
    final ChargeActivity activity;
    final int limit;

    UserAppsCounterTask(ChargeActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {

        // Inclusive bound: a count starting at limit still posts once and ends at limit.
        try { for (;;activity.userAppsCount++) {
            // The update only reads the count when it runs on the handler's thread, so it may show
            // a later value than the one current at posting.
            activity.counterHandler.post(new UserAppsTextUpdater(this));
            try{
                Thread.sleep(20);
            }

            catch(InterruptedException e ){
                // An interrupt is printed and ignored, so the loop keeps counting.
                e.printStackTrace();
            }
            // The break sits before the increment: from 0 with limit 3, updates are posted for 0,
            // 1, 2 and 3, and the count stops at 3.
            if (activity.userAppsCount >= limit) break;
        }
        }
        catch (NullPointerException | IllegalStateException | SecurityException e)
        {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e)
        {
           Log.e("exception", e+"");
        }
        catch (Exception e)
        {
            Log.e("exception", e+"");
        }
        catch (Throwable e)
        {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }
}
