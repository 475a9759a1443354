package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Background loop that lowers the activity's progressValue by one every 30 ms and posts each value
 * to its handler, until the value reaches limit.
 */
class CountdownTask implements Runnable {

    final DetailsActivity activity;
    final int limit;

    CountdownTask(DetailsActivity activity, int limit) {
        this.activity = activity;
        this.limit = limit;
    }

    public void run() {
        try{
            // Starting at 50 with limit 20, this posts 30 updates and leaves progressValue at 20.
            while (activity.progressValue > limit) {
                activity.progressValue -= 1;
                activity.handler.post(new ProgressUpdateRunnable(this));

                try {
                    Thread.sleep(30);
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
