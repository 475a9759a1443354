/*
 * A fullscreen splash screen that shows a logo, the app name, a tagline and a progress bar, then
 * hands off to the next screen. onCreate schedules LaunchFirstActivityTask after splashDelay. On
 * API levels above 10 it also scales the logo up over one second and starts SplashLoadTask and
 * SplashTagTask on their own threads, each given this activity. finish adds a slide-right
 * transition.
 */
package com.galvodor.batterysaverhd;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SplashScreenActivity extends Activity {

    /**
     * Milliseconds before LaunchFirstActivityTask runs. At 1000 it matches the logo animation's
     * length, so the scale-up ends about when the launch fires.
     */
    private static int splashDelay = 1000;
    int progress = 0;
    TextView appNameView;
    TextView appTagView;
    private ImageView logoView;
    ProgressBar progressBar;
    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so runnables
     * posted to them run on the UI thread.
     */
    final Handler handler = new Handler();
    final Handler timerHandler = new Handler();

    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            // The fullscreen flag is set before setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash_screen);
        }catch (OutOfMemoryError | SecurityException | NullPointerException e){
            Log.e("exception",e+"");
        }
        catch(RuntimeException e){
            Log.e("exception",e+"");
        }
        catch(Exception e){
            Log.e("exception",e+"");
        }

        logoView = (ImageView) findViewById(R.id.imgLogo);
        appNameView = (TextView) findViewById(R.id.app_name);
        appTagView = (TextView) findViewById(R.id.app_tag);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // A separate Handler on the main thread posts the launch once, splashDelay ms after
        // onCreate.
        new Handler().postDelayed(new LaunchFirstActivityTask(this), splashDelay);

        // ObjectAnimator needs API 11, which is what SDK_INT above GINGERBREAD_MR1 (10) ensures.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Only the end value 2.5f is given, so each animator starts from the logo's current
            // scale and grows it to 2.5 times over 1000 ms.
            scaleXAnimator = ObjectAnimator.ofFloat(logoView, "scaleX", 2.5f);
            scaleYAnimator = ObjectAnimator.ofFloat(logoView, "scaleY", 2.5f);
            scaleXAnimator.setDuration(1000);
            scaleYAnimator.setDuration(1000);
            scaleXAnimator.start();
            scaleYAnimator.start();
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            appNameView.setVisibility(View.VISIBLE);
            new Thread(new SplashLoadTask(this)).start();
            progressBar.setProgress(50);
            appTagView.setVisibility(View.VISIBLE);
            new Thread(new SplashTagTask(this)).start();
        }
        else{
            appNameView.setVisibility(View.VISIBLE);
            appTagView.setVisibility(View.VISIBLE);
        }

    }

}
