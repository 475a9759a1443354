/*
 * Runnable for the splash screen that opens FirstActivity and then finishes the splash activity,
 * so Back from FirstActivity does not return to the splash.
 */
package com.galvodor.batterysaverhd;

import android.content.Intent;

class LaunchFirstActivityTask implements Runnable {
    final SplashScreenActivity activity;

    LaunchFirstActivityTask(SplashScreenActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, FirstActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
