package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Posted to the main thread by TotalAppsCounterTask. It shows the label followed by appCount as read
 * when this runs, not when it was posted.
 */
class TotalAppsTextUpdater implements Runnable {

    final TotalAppsCounterTask task;

    TotalAppsTextUpdater(TotalAppsCounterTask task) {
        this.task = task;
    }

    public void run() {
        try{
            task.activity.totalAppsText.setText(task.activity.getString(R.string.totalApps) + task.activity.appCount);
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
