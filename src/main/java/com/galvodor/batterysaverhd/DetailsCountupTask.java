/*
 * Count-up loop for the RAM gauge, started through DetailsActivity.moveRamGauge when memory in use
 * rises. Each step is shown on the UI thread by a ProgressTextUpdater posted to the activity's
 * handler.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Background loop that raises the activity's progressValue by one every 30 ms and posts each value
 * to the handler, until the value reaches limit.
 */
class DetailsCountupTask implements Runnable {

    final DetailsActivity activity;
    final int limit;

    DetailsCountupTask(DetailsActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {
            try{
                // From 0 with limit 100, this posts 100 updates and ends with progressValue at
                // 100.
                while (activity.progressValue < limit) {
                    // While this runs, no other RAM loop writes progressValue, because
                    // moveRamGauge allows only one at a time.
                    activity.progressValue += 1;
                    activity.handler.post(new ProgressTextUpdater(this));
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the current sleep short, and the loop continues
                        // to the limit.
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
