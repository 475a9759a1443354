/*
 * Fades SplashScreenActivity's appTagView in from a separate thread by posting alpha values to
 * timerHandler, which sets each one on that handler's thread.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Fades the app tag in: posts ten alpha steps from 0 to 1 to activity.appTagView through
 * activity.timerHandler, one every 100 ms, within the one second the splash is shown.
 */
class SplashTagTask implements Runnable {
    final SplashScreenActivity activity;

    SplashTagTask(SplashScreenActivity splashScreenActivity) {
        activity = splashScreenActivity;
    }

    @Override
    public void run() {
        try {
            for (int step = 0; step <= 10; step++) {
                // The 10f forces float division; with int division every step but the last would
                // give 0. Step 3 gives 0.3, and step 10 gives 1.0, the last of eleven posts, so
                // the tag ends fully opaque.
                final float alpha = step / 10f;
                activity.timerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.appTagView.setAlpha(alpha);
                    }
                });
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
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
