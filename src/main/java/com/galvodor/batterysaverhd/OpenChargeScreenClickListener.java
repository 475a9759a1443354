/*
 * Click handler that moves from FirstActivity to ChargeScreenActivity and then finishes
 * FirstActivity, choosing the start path by API level. An exception in either path is logged under
 * the "exception" tag and swallowed, so the click never crashes the screen.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Opens ChargeScreenActivity. API 16+ uses the left-slide animation; older devices go through a
 * FirstActivity helper without it.
 */
class OpenChargeScreenClickListener implements View.OnClickListener {
    final FirstActivity activity;
    OpenChargeScreenClickListener(FirstActivity firstActivity){
        activity = firstActivity;
    }
    @Override
    public void onClick(View v) {
        // SDK_INT above ICE_CREAM_SANDWICH_MR1 means API 16 or newer, where makeCustomAnimation
        // and startActivity with an options Bundle are available.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            try {
                Intent intent = new Intent(activity, ChargeScreenActivity.class);
                Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                activity.startActivity(intent, bundle);
                // finish() follows startActivity so that Back from the charge screen does not
                // return here.
                activity.finish();
            } catch (Exception e) {
                // On failure the click is only logged and this screen stays open.
                Log.e("exception", e + "");

            }
        }else {

            try {
                activity.startActivityAndFinish(ChargeScreenActivity.class);
                activity.finish();
            } catch (Exception e) {
                Log.e("exception", e + "");

            }
        }
    }
}
