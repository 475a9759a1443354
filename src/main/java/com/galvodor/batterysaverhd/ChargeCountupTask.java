package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts the activity's appCount up by one every 10 ms on a background thread and posts each
 * value, until appCount passes limit.
 */
class ChargeCountupTask implements Runnable {

    final ChargeActivity activity;
    final int limit;

    ChargeCountupTask(ChargeActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {
        try{
            // From 0 with limit 40, the loop runs 41 times, which takes about 410 ms.
            while (activity.appCount <= limit) {
                activity.handler.post(new TotalAppsTextUpdater(this));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.appCount += 1;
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
