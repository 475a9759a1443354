/*
 * Handles a click that leaves the current screen for OptionActivity. It first asks the activity to
 * load its options interstitial. On API levels above 15 it then starts OptionActivity with a
 * left-slide animation bundle; on older levels it uses a plain intent. In both cases it finishes
 * the current activity on success. Every failure is logged under the tag "exception" and
 * swallowed, so the click never throws.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

class AppKillOptionListener implements View.OnClickListener {
    private final AppKillActivity activity;

    AppKillOptionListener(AppKillActivity appkillactivity) {
        activity = appkillactivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // loadOptionsInterstitial always runs first, before either launch path; if it throws,
            // nothing is launched.
            activity.loadOptionsInterstitial();
            // ICE_CREAM_SANDWICH_MR1 is API 15 and ActivityOptions needs API 16, so only 16 and up
            // take the animated path.
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intent intent;
                try {
                    intent = new Intent(activity, OptionActivity.class);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle();
                    activity.startActivity(intent, bundle);
                    // finish runs only after startActivity returns, so a failed launch leaves the
                    // current screen open.
                    activity.finish();
                    return;
                }catch (NullPointerException | IllegalStateException | SecurityException e) {
                    Log.e("exception", "" + e);
                }
                catch (RuntimeException e) {
                    Log.e("exception", "" + e);
                }
                catch (Exception e) {
                    Log.e("exception", "" + e);
                }
                // Reached only after the animated launch failed; returning here means that failure
                // does not fall back to the plain intent below.
                return;
            }
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
            // A failure in loadOptionsInterstitial returns here, so the plain launch below is
            // skipped as well.
            return;
        }
        catch (RuntimeException e) {
            Log.e("exception", "" + e);
            return;
        }catch (Exception e) {
            Log.e("exception", "" + e);
            return;
        }
        catch (Throwable throwable) {
            Log.e("exception", "" + throwable);
            throwable.printStackTrace();
            return;
        }
        // Reached only on API 15 and below, after the interstitial load returned without throwing.
        try {
            Intent plainIntent = new Intent(activity, OptionActivity.class);
            activity.startActivity(plainIntent);
            activity.finish();
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        }
        catch (RuntimeException e) {
            Log.e("exception", "" + e);
        }catch (Exception e) {
            Log.e("exception", "" + e);
        }
        catch (Throwable throwable) {
            Log.e("exception", "" + throwable);
            throwable.printStackTrace();
        }
        return;
    }
}
