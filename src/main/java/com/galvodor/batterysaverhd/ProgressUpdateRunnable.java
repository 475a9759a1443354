/*
 * Copies the activity's progressValue into its progressBar and shows it as a percentage in
 * percentText, so a value of 42 is shown as "42%".
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

class ProgressUpdateRunnable implements Runnable {
    final CountdownTask task;
    ProgressUpdateRunnable(CountdownTask countdownTask){
        task = countdownTask;
    }
    @Override
    public void run() {
        try {


            // progressValue is read when run executes, not when this runnable was created, so the
            // latest value is the one shown. Any exception, such as a null view, is logged and
            // that update is skipped.
            task.activity.progressBar.setProgress(task.activity.progressValue);
            task.activity.percentText.setText(task.activity.progressValue + "%");
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");}
        catch (RuntimeException e) {
            Log.e("exception", e + "");}
        catch (Exception e) {
            Log.e("exception", e + "");}
        catch (Throwable throwable) {
            Log.e("exception", throwable + "");
            throwable.printStackTrace();
        }
    }
}
