/*
 * Screen that lists other apps as text and image pairs, each wired to its own click listener, with
 * a banner ad loaded in onCreate. The options menu opens About, Report or Locale with a slide-left
 * animation and then closes this screen. Rate, share and page links go through AppActions, and
 * exit is confirmed through a dialog. Back and the toolbar up arrow both open FirstActivity and
 * close this screen. Choosing the language item also starts loading an interstitial ad, which
 * showInterstitialAd displays only once it has loaded.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MoreActivity extends AppCompatActivity {
    /**
     * One listener instance, built with this activity when the activity object is constructed,
     * handles both the OK and Cancel buttons of the exit dialog.
     */
    DialogInterface.OnClickListener dialogClickListener = new MoreExitDialogListener(this);
    // Placeholder store ids: the real ids of these three apps are not known.
    static final String YUMMY_APP_ID = "com.banish.yummy";
    static final String USSD_APP_ID = "com.banish.ussd";
    static final String FLASH_APP_ID = "com.banish.flashlight";

    /**
     * Opens the store page of appId, or its Play web page when no app handles market: URIs.
     */
    void openStorePage(String appId) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }
    /**
     * Starts cls by explicit class and then calls the overridden finish below, so the target
     * screen replaces this one and the slide-right transition is set.
     */
    private void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }
    @Override
    public void finish() {
        // Only calls that reach this override get the slide-right transition; the paths below that
        // call super.finish() directly skip it.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back always lands on FirstActivity rather than
        // on whatever screen came before. openActivity has already finished this activity before
        // the super.finish() that follows it.
        openActivity(FirstActivity.class);
        super.finish();  }
    /**
     * Null until loadInterstitialAd runs; each call replaces it with a new instance.
     */
    InterstitialAd interstitialAd;
    private TextView batteryMagicText;
    private TextView hardwareText;
    private TextView optimizerText;
    private TextView ramText;
    private TextView yummyText;
    private TextView ussdText;
    private TextView flashText;
    private ImageView batteryMagicImage;
    private ImageView hardwareImage;
    private ImageView optimizerImage;
    private ImageView ramImage;
    private ImageView yummyImage;
    private ImageView ussdImage;
    private ImageView flashImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_more);
            // If the layout has no adView, loadAd throws a NullPointerException, and the action
            // bar setup below is skipped as well, because it sits in the same try.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            ActionBar actionBar = getSupportActionBar();
            // getSupportActionBar() can return null; the NullPointerException is caught below and
            // the title is then never set.
            actionBar.setHomeAsUpIndicator(R.drawable.back_w);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_more));}
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");}
        catch (RuntimeException e) {
            Log.e("exception", e + "");}
        catch (Exception e) {
            Log.e("exception", e + "");}
        catch (Throwable throwable) {
            Log.e("exception", throwable + "");
            throwable.printStackTrace();}
        // These lookups sit outside the try, so they run even if the ad or action bar setup
        // failed. A missing id yields null, which only shows up as the exception caught in the
        // next block.
        batteryMagicText  = (TextView) findViewById(R.id.textBatteryMagic);
        batteryMagicImage = (ImageView) findViewById(R.id.imageBatteryMagic);
        hardwareText      = (TextView) findViewById(R.id.textHardware);
        hardwareImage     = (ImageView) findViewById(R.id.imageHardware);
        optimizerText     = (TextView) findViewById(R.id.textOptimizer);
        optimizerImage    = (ImageView) findViewById(R.id.imageOptimizer);
        ramText           = (TextView) findViewById(R.id.textRam);
        ramImage          = (ImageView) findViewById(R.id.imageRam);
        yummyText         = (TextView) findViewById(R.id.textYummy);
        yummyImage        = (ImageView) findViewById(R.id.imageYummy);
        ussdText           = (TextView) findViewById(R.id.textUssd);
        ussdImage          = (ImageView) findViewById(R.id.imageUssd);
        flashText         = (TextView) findViewById(R.id.textFlash);
        flashImage        = (ImageView) findViewById(R.id.imageFlash);
        // Each listener is given this activity. Wiring stops at the first null view, so every view
        // after it is left without a click listener.
        try {
            batteryMagicText.setOnClickListener(new BatteryMagicTextClickListener(this));
            batteryMagicImage.setOnClickListener(new BatteryMagicImageClickListener(this));
            hardwareText.setOnClickListener(new HardwareTextClickListener(this));
            hardwareImage.setOnClickListener(new HardwareImageClickListener(this));
            optimizerText.setOnClickListener(new MobileCleanerTextClickListener(this));
            optimizerImage.setOnClickListener(new MobileCleanerImageClickListener(this));
            ramText.setOnClickListener(new RamBoosterTextClickListener(this));
            ramImage.setOnClickListener(new RamBoosterImageClickListener(this));
            yummyText.setOnClickListener(new YummyTextClickListener(this));
            yummyImage.setOnClickListener(new YummyImageClickListener(this));
            ussdText.setOnClickListener(new UssdTextClickListener(this));
            ussdImage.setOnClickListener(new UssdImageClickListener(this));
            flashText.setOnClickListener(new FlashTextClickListener(this));
            flashImage.setOnClickListener(new FlashImageClickListener(this));
        }catch (ActivityNotFoundException | SecurityException | NullPointerException e)  {
            Log.e("exception", e + "");}
        catch (Exception e)  {
            Log.e("exception", e + "");}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Icons are set in code on top of the menu resource. findItem returns null for an id the
        // menu lacks, so menu_more must contain all four ids or this method throws.
        getMenuInflater().inflate(R.menu.menu_more, menu);
        menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
        menu.findItem(R.id.action_report).setIcon(R.drawable.report_5);
        menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
        menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_rate and action_rateapp run the same action, and menu_report and action_report run
        // the same code.
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_about:
                // Above ICE_CREAM_SANDWICH_MR1 (that is, API 16 and up),
                // ActivityOptions.makeCustomAnimation and startActivity with an options bundle are
                // available. Older versions start the screen without the custom animation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    try {
                        startActivity(
                                new Intent(this, AboutActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle()
                        );
                        // super.finish() bypasses this class's finish override, so the slide-right
                        // transition is not set here.
                        super.finish();
                        return true;
                    } catch (Exception e) {
                        Log.e("exception", e + "");

                    }
                } else {

                    try {
                        startActivity(new Intent(this, AboutActivity.class));
                        super.finish();
                        return true;
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");}
                    catch (RuntimeException e) {
                        Log.e("exception", e + "");}
                    catch (Exception e) {
                        Log.e("exception", e + "");}
                    catch (Throwable throwable) {
                        Log.e("exception", throwable + "");
                        throwable.printStackTrace();}
                }
                return true;
            case R.id.menu_rate:
                // Rating is delegated to AppActions and this screen stays open.
                AppActions.openRatePage(this);
                return true;
            case R.id.menu_report:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    try {
                        startActivity(
                                new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle()
                        );
                        super.finish();
                        return true;
                    } catch (Exception e) {
                        Log.e("exception", e + "");

                    }
                } else {

                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();
                        return true;
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");}
                    catch (RuntimeException e) {
                        Log.e("exception", e + "");}
                    catch (Exception e) {
                        Log.e("exception", e + "");}
                    catch (Throwable throwable) {
                        Log.e("exception", throwable + "");
                        throwable.printStackTrace();}
                }
                return true;
            case R.id.menu_language:
                // The ad request starts before LocaleActivity opens and this screen finishes. The
                // ad listener holds this activity, which is finishing by then.
                loadInterstitialAd();

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    try {
                        startActivity(
                                new Intent(this, LocaleActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle()
                        );
                        super.finish();
                        return true;
                    } catch (Exception e) {
                        Log.e("exception", e + "");

                    }
                } else {

                    try {
                        startActivity(new Intent(this, LocaleActivity.class));
                        super.finish();
                        return true;
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");}
                    catch (RuntimeException e) {
                        Log.e("exception", e + "");}
                    catch (Exception e) {
                        Log.e("exception", e + "");}
                    catch (Throwable throwable) {
                        Log.e("exception", throwable + "");
                        throwable.printStackTrace();}
                }
                return true;
            case R.id.menu_exit:

                // Both buttons pass through dialogClickListener, so whatever OK and Cancel do is
                // decided there and not here.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), dialogClickListener).setNegativeButton(getString(R.string.btnCancel), dialogClickListener).show();
                return true;
            case R.id.action_report:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    try {
                        startActivity(
                                new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle()
                        );
                        super.finish();
                        return true;
                    } catch (Exception e) {
                        Log.e("exception", e + "");

                    }
                } else {

                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();

                        return true;
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");}
                    catch (RuntimeException e) {
                        Log.e("exception", e + "");}
                    catch (Exception e) {
                        Log.e("exception", e + "");}
                    catch (Throwable throwable) {
                        Log.e("exception", throwable + "");
                        throwable.printStackTrace();}
                }
                return true;
            case R.id.action_rateapp:
                AppActions.openRatePage(this);
                return true;
            case R.id.action_whatsapp:
                AppActions.shareOnWhatsApp(this);
                return true;
            case R.id.action_fb:
                AppActions.openFacebookPage(this);
                return true;

            // The up arrow enabled in onCreate behaves exactly like the back key: it goes to
            // FirstActivity and closes this screen.
            case android.R.id.home:
                openActivity(FirstActivity.class);
                super.finish();
                return true;
            default:break;}
        // Item ids not handled above fall through to the superclass handling.
        return super.onOptionsItemSelected(item);
    }
    //load locale interstitial
    public void loadInterstitialAd(){
        try {
            // A new instance on every call drops any earlier ad that was loaded but never shown.
            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_locale));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd has been called and is constructed with this
            // activity.
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");}
        catch (RuntimeException e) {
            Log.e("exception", e + "");}
        catch (Exception e) {
            Log.e("exception", e + "");}
        catch (Throwable throwable) {
            Log.e("exception", throwable + "");
            throwable.printStackTrace();}}
    public void showInterstitialAd(){
        try {
            // If loadInterstitialAd never ran, interstitialAd is null and the resulting
            // NullPointerException is only logged. If the ad has not finished loading, nothing is
            // shown and no later attempt is made here.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }}
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");}
        catch (RuntimeException e) {
            Log.e("exception", e + "");}
        catch (Exception e) {
            Log.e("exception", e + "");}
        catch (Throwable throwable) {
            Log.e("exception", throwable + "");
            throwable.printStackTrace();}}}
