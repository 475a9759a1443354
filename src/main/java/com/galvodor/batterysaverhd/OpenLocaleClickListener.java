/*
 * Opens LocaleActivity from FirstActivity when the attached view is clicked, then finishes
 * FirstActivity. Above API level 15 it starts the activity with a slide-in-left custom animation;
 * on older versions it goes through the activity's startActivityAndFinish helper. Errors while
 * starting are only logged.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class OpenLocaleClickListener implements View.OnClickListener {

    final FirstActivity activity;

    OpenLocaleClickListener(FirstActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // ActivityOptions.makeCustomAnimation needs API 16, so this branch runs only when SDK_INT
        // is above ICE_CREAM_SANDWICH_MR1 (15).
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            try{
                Intent i = new Intent(activity, LocaleActivity.class);
                Bundle bndlanimation = ActivityOptions.makeCustomAnimation(activity,
                        R.anim.slide_in_left,R.anim.slide_out_left).toBundle();
                activity.startActivity(i, bndlanimation);
                activity.finish();
            }
            catch(Exception e){
                Log.e("exception",e+"");
            }
        }
        else{
            try{
                activity.startActivityAndFinish(LocaleActivity.class);
                activity.finish();
            }
            catch(Exception e){
                Log.e("exception",e+"");
            }
        }
    }

}
