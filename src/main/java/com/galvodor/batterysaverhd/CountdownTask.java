package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Background loop that lowers the activity's progressValue by one every 30 ms and posts each value
 * to its handler, until the value drops below limit.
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
            // Starting at 50 with limit 20, this posts 31 updates and leaves progressValue at 19.
            while (activity.progressValue >= limit) {
                activity.handler.post(new CountdownProgressUpdater(this));

                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.progressValue -= 1;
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
