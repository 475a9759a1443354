/*
 * Animates ChargeActivity's shared appCount on the calling thread. Each step raises the count and
 * posts a TotalAppsTextUpdater to activity.handler, which shows the new value on the handler's
 * thread. Any failure is logged and ends the loop.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts the activity's appCount up by one every 10 ms on a background thread and posts each
 * value, until appCount reaches limit.
 */
class TotalAppsCounterTask implements Runnable {

    final ChargeActivity activity;
    final int limit;

    TotalAppsCounterTask(ChargeActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {
        try{
            // From 0 with limit 40, this posts 40 updates and ends with appCount at 40.
            while (activity.appCount < limit) {
                // Raised before the post, so the first update already shows 1. If appCount starts
                // at or above limit, nothing is posted, unlike SystemAppsCounterTask.
                activity.appCount += 1;
                activity.handler.post(new TotalAppsTextUpdater(this));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch (NullPointerException | IllegalStateException | SecurityException e){
            Log.e("exception",e+"");
        }
        catch(RuntimeException e){
            Log.e("exception",e+"");
        }
        catch(Exception e){
            Log.e("exception",e+"");
        }
        catch (Throwable tr){
            Log.e("exception",tr+"");
            tr.printStackTrace();
        }
    }


}
