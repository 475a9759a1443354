/*
 * Handles a tap that leaves FirstActivity for ModesActivity, asking the activity to load its
 * locale interstitial before navigating.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class ModesClickListener implements View.OnClickListener {
    final FirstActivity activity;

    ModesClickListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // This call sits outside the try blocks, so an exception from it is not caught here and
        // ends onClick before any navigation.
        activity.loadLocaleInterstitial();
        // On API 16 and later the launch carries the slide-left animation bundle; older platforms
        // go through startActivityAndFinish. finish() is called afterwards on both paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                Intent intent = new Intent(activity, ModesActivity.class);
                Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                activity.startActivity(intent, bundle);
                activity.finish();
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
        } else {
            try {
                activity.startActivityAndFinish(ModesActivity.class);
                activity.finish();
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
        }

    }
}
