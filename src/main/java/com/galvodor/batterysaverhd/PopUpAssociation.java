/*
 * A small dialog-like activity with ok, cancel and rate buttons, plus an interstitial ad. onCreate
 * inflates the layout, gives each button its own click listener and resizes the window to a
 * fraction of the screen. loadAd creates and requests the interstitial and attaches
 * PopUpAdListener; showAd displays it only once it has loaded, so loadAd has to run first for
 * showAd to show anything. finish adds a slide-to-the-right transition.
 */
package com.galvodor.batterysaverhd;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PopUpAssociation extends Activity {

    /**
     * Set only by loadAd. It is still null before that call, or if loadAd fails before the
     * constructor returns.
     */
    InterstitialAd interstitialAd;
    Button okButton;
    Button cancelButton;
    Button rateButton;

    /**
     * Builds and requests the interstitial, then registers the listener. Failures are only logged,
     * so interstitialAd may stay null.
     */
    public void loadAd() {
        try {
            // A new ad object replaces any earlier one on each call.
            interstitialAd = new InterstitialAd(PopUpAssociation.this);
            interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_first));
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new PopUpAdListener(this));

        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        }
        catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
        catch (Exception e) {
            Log.e("exception", e + "");
        }
        catch (Throwable tr) {
            Log.e("exception", tr + "");
            tr.printStackTrace();
        }
    }

    /**
     * The ad is shown only when interstitialAd.isLoaded() is true. A null interstitialAd from a
     * failed loadAd ends in the NullPointerException catch.
     */
    public void showAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        }
        catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
        catch (Exception e) {
            Log.e("exception", e + "");
        }
        catch (Throwable tr) {
            Log.e("exception", tr + "");
            tr.printStackTrace();
        }
    }


    @Override
    public void finish() {
        // The slide-right animation pair is set, then the activity closes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.popupassociation);
        } catch (OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        } catch (Throwable tr) {
            Log.e("exception", tr + "");
            tr.printStackTrace();
        }

        okButton = (Button) findViewById(R.id.btnok);
        cancelButton = (Button) findViewById(R.id.btncancel);
        rateButton = (Button) findViewById(R.id.btnrate5);

        okButton.setOnClickListener(new PopUpProClickListener(this));
        cancelButton.setOnClickListener(new PopUpCancelClickListener(this));
        rateButton.setOnClickListener(new PopUpRateClickListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's width and height in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The window becomes 95% of the screen width and 31% of its height. On a 1080×1920 screen
        // that is 1026 (1080 × .95) by 595 (1920 × .31 = 595.2, cut down by the int cast).
        getWindow().setLayout((int) (width * .95), (int) (height * .31));
    }
}
