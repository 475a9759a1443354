/*
 * Every progress change goes through receiver.uiHandler rather than touching the bar from the
 * running thread. shownLevel lives on the receiver, so it survives between runs, and a later run
 * continues counting from where the last one stopped.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Fills FirstActivity's level bar: counts receiver.shownLevel up to level, posting each value
 * through receiver.uiHandler every 30 ms, then posts the level itself, so a lower level than the
 * counter has reached is shown too.
 */
final class BatteryLevelMonitor implements Runnable {
    final BatteryReceiver receiver;
    final int level;

    BatteryLevelMonitor(BatteryReceiver batteryReceiver, int level) {
        receiver = batteryReceiver;
        this.level = level;
    }

    @Override
    public void run() {
        try {
            // From 0 with level 50 this makes 51 posts in about 1.5 seconds.
            while (receiver.shownLevel <= level) {
                post(receiver.shownLevel);
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After the loop shownLevel is level + 1, so a later run with the same level skips
                // the loop and posts only the final value.
                receiver.shownLevel++;
            }
            post(level);
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    private void post(final int value) {
        // value is captured per post, so each queued runnable sets the number it was created with
        // even though shownLevel keeps changing.
        receiver.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                receiver.activity.getLevelProgressBar().setProgress(value);
            }
        });
    }
}
