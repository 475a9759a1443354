package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Runs on the UI handler for DetailsCountupTask and copies progressValue into both the bar and the
 * percent label. The value is read at run time.
 */
class ProgressTextUpdater implements Runnable {

    final DetailsCountupTask task;

    ProgressTextUpdater(DetailsCountupTask task) {
        this.task = task;
    }

    public void run() {
        try{
            task.activity.progressBar.setProgress(task.activity.progressValue);
            task.activity.percentText.setText(task.activity.progressValue + "%");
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
