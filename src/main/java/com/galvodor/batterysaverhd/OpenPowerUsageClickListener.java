/*
 * Opens the system battery usage summary through an ACTION_POWER_USAGE_SUMMARY intent when the
 * attached view is clicked. FirstActivity is not finished here, so it stays below the opened
 * screen. Above API 15 the slide-left animation bundle is passed; otherwise a plain startActivity
 * is used. A failure, such as no activity handling the intent, is only logged.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class OpenPowerUsageClickListener implements View.OnClickListener {

    final FirstActivity activity;

    OpenPowerUsageClickListener(FirstActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // ActivityOptions is available from API 16, which is what this check ensures.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            try{
                Intent i=new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(activity,
                        R.anim.slide_in_left,R.anim.slide_out_left).toBundle();
                activity.startActivity(i, bndlanimation);
            }
            catch(Exception e){
                Log.e("exception",e+"");
            }
        }
        else{
            try{
                Intent i=new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                activity.startActivity(i);
            }
            catch(Exception e){
                Log.e("exception",e+"");
            }
        }
    }

}
