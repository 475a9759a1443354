/*
 * Static helpers that each screen calls from its own callbacks: setUp from onCreate, inflate from
 * onCreateOptionsMenu, select from onOptionsItemSelected, back from onBackPressed, and
 * loadInterstitial when an ad is wanted. select either acts on an item at once or picks a target
 * class. It then opens that class through open and finishes the calling screen, so screens replace
 * one another instead of stacking up. setUp and open log RuntimeExceptions instead of throwing
 * them.
 */
package com.galvodor.batterysaverhd;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Set-up, ads, menu and navigation shared by the details, options and app list screens: the
 * banner and action bar, the menu_first items, the exit dialog, the slide-left start of another
 * screen and the way back to FirstActivity.
 */
final class ScreenMenu {

    /**
     * The private constructor means the class cannot be instantiated; callers use only its static
     * methods.
     */
    private ScreenMenu() {
    }

    /**
     * Shows layout with its banner, and an action bar with title and an Up arrow.
     */
    static void setUp(AppCompatActivity activity, int layout, int title) {
        // The content view must be set first, because the banner and action bar lookups below
        // depend on it.
        activity.setContentView(layout);
        try {
            ((AdView) activity.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
            ActionBar ab = activity.getSupportActionBar();
            ab.setHomeAsUpIndicator(R.drawable.back_w);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setTitle(activity.getString(title));
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * Starts loading an interstitial; listener shows it once it has loaded.
     */
    static InterstitialAd loadInterstitial(Activity activity, int adUnitId, AdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(adUnitId));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(listener);
        // The caller keeps the returned ad so it can check isLoaded before calling show.
        return interstitialAd;
    }

    static void inflate(Activity activity, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.menu_first, menu);
        // Callers that remove items must do it after this call, because every one of these five
        // ids is looked up and given an icon here.
        menu.findItem(R.id.action_report).setIcon(R.drawable.report_5);
        menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
        menu.findItem(R.id.menu_settings).setIcon(R.drawable.settings_icon_3);
        menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
        menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
    }

    /**
     * Starts cls, sliding in from the right where ActivityOptions exists (API 16 and up).
     */
    static void open(Activity activity, Class cls) {
        try {
            Intent intent = new Intent(activity, cls);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // The slide_in_left and slide_out_left animations play only on this path; older
                // devices get the default transition.
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(
                        activity, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
            } else {
                activity.startActivity(intent);
            }
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * Back and Up return to a new FirstActivity, sliding out to the right.
     */
    static void back(Activity activity) {
        // A new FirstActivity is started instead of returning to an earlier one, and then the
        // current screen finishes.
        activity.startActivity(new Intent(activity, FirstActivity.class));
        activity.finish();
        // overridePendingTransition applies to the transition just requested, so it has to come
        // right after startActivity and finish.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Handles the menu_first items and Up; returns false for any other item. A screen that opens
     * another screen finishes, as the other screens of the app do.
     */
    static boolean select(Activity activity, MenuItem item, DialogInterface.OnClickListener exitListener) {
        Class target;
        // The ids from menu_first and menu_popup and the Up button are all matched here.
        // action_report and menu_report open the same screen.
        switch (item.getItemId()) {
            case R.id.menu_settings:
                target = OptionActivity.class;
                break;
            case R.id.menu_language:
                target = LocaleActivity.class;
                break;
            case R.id.action_report:
            case R.id.menu_report:
                target = ReportActivity.class;
                break;
            case R.id.menu_more_app:
                target = MoreActivity.class;
                break;
            case R.id.menu_about:
                target = AboutActivity.class;
                break;
            // Up behaves exactly like Back, through back().
            case android.R.id.home:
                back(activity);
                return true;
            case R.id.action_rateapp:
                AppActions.openRatePage(activity);
                return true;
            case R.id.action_fb:
                AppActions.openFacebookPage(activity);
                return true;
            case R.id.action_whatsapp:
                AppActions.shareOnWhatsApp(activity);
                return true;
            case R.id.menu_exit:
                // The same exitListener receives both the OK and the Cancel button.
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.exitSure))
                        .setPositiveButton(activity.getString(R.string.btnOk), exitListener)
                        .setNegativeButton(activity.getString(R.string.btnCancel), exitListener)
                        .show();
                return true;
            // Returning false lets the caller fall through to the default menu handling.
            default:
                return false;
        }
        // Only the cases that set target reach this point. finish runs whether or not open managed
        // to start the new screen.
        open(activity, target);
        activity.finish();
        return true;
    }
}
