/*
 * Drives SplashScreenActivity's progress bar by counting the shared progress field and handing
 * each value to the activity's handler, which applies it on that handler's thread. It sleeps
 * between steps, so it must run on another thread; otherwise the posted updates could not run
 * until it finished.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts activity.progress up to 100 and posts the value to the splash progress bar through
 * activity.handler every 10 ms, so the bar fills over the one second the splash is shown.
 */
class SplashLoadTask implements Runnable {
    final SplashScreenActivity activity;

    SplashLoadTask(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }

    @Override
    public void run() {
        try {
            while (activity.progress <= 100) {
                // Copied once per step, so each posted update shows its own number even after
                // progress has moved on. Starting from 0, the posts carry 0 through 100 and
                // progress ends at 101.
                final int value = activity.progress;
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.progressBar.setProgress(value);
                    }
                });
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.progress++;
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }
}
