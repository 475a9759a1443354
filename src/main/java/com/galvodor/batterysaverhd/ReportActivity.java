/*
 * Hosts the battery report screen. onCreate builds the shared layout through ScreenMenu, binds the
 * labels and then registers a ReportBatteryReceiver. On every battery broadcast that receiver
 * fills the labels and updates the trickle counters and batteryCapacity kept here. Menu handling
 * goes through ScreenMenu. Choosing the options item first requests an interstitial, and its
 * ReportAdListener calls back into showInterstitialAd.
 */
package com.galvodor.batterysaverhd;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Battery report screen: health, status with charger and time left, voltage, temperature
 * (tap to switch °C/°F), technology, level, capacity and remaining capacity. ReportBatteryReceiver
 * writes the views on every battery broadcast.
 */
public class ReportActivity extends AppCompatActivity {
    /**
     * These labels are null until onCreate binds them, and that happens before the receiver starts
     * writing to them.
     */
    TextView healthText;
    TextView statusText;
    TextView voltageText;
    TextView temperatureText;
    TextView technologyText;
    TextView levelText;
    TextView capacityText;
    TextView remainingCapacityText;
    /**
     * ReportBatteryReceiver shows °C first, so the toggle starts from Celsius.
     */
    boolean showingCelsius = true;
    /**
     * Trickle countdowns in minutes at 100 % while still charging (USB also serves wireless),
     * with the same starting values as BatteryReceiver.
     */
    int usbTrickleMinutes = 20;
    /**
     * ReportBatteryReceiver lowers this by one on each AC broadcast that shows CHARGING at 100%,
     * and never lets it go below 2.
     */
    int acTrickleMinutes = 10;
    /**
     * Capacity in mAh, written by the receiver through PowerProfile. It stays 0.0 until a read
     * succeeds.
     */
    double batteryCapacity;
    /**
     * Each loadInterstitialAd call replaces this. It is null before the first call, and
     * showInterstitialAd's catch also covers that case.
     */
    InterstitialAd interstitialAd;
    private ReportBatteryReceiver batteryReceiver;

    /**
     * Both exit dialog buttons share this listener.
     */
    DialogInterface.OnClickListener dialogListener = new ReportExitDialogListener(this);

    @Override
    public void onBackPressed() {
        // Back does not pop the task's stack. It starts a fresh FirstActivity and finishes this
        // screen.
        ScreenMenu.back(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before the findViewById calls below, so setUp runs first.
        ScreenMenu.setUp(this, R.layout.activity_report, R.string.title_activity_report);

        healthText = (TextView) findViewById(R.id.textReportHealth);
        statusText = (TextView) findViewById(R.id.textReportStatus);
        voltageText = (TextView) findViewById(R.id.textReportVoltage);
        temperatureText = (TextView) findViewById(R.id.textReportTemperature);
        technologyText = (TextView) findViewById(R.id.textReportTechnology);
        levelText = (TextView) findViewById(R.id.textReportLevel);
        capacityText = (TextView) findViewById(R.id.textReportCapacity);
        remainingCapacityText = (TextView) findViewById(R.id.textReportRemainingCapacity);

        // Registered after the views are bound: the sticky broadcast arrives at once. Paired with
        // the unregisterReceiver in onDestroy.
        batteryReceiver = new ReportBatteryReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate, so no broadcast writes to this screen's
        // views after it is destroyed.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are removed after inflate because inflate sets icons on every menu_first id,
        // action_report included.
        ScreenMenu.inflate(this, menu);
        // This is the report screen, so its own menu entries are left out.
        menu.removeItem(R.id.action_report);
        menu.removeItem(R.id.menu_report);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            // The interstitial is requested before leaving for the options screen.
            loadInterstitialAd();
        }
        // Anything ScreenMenu does not claim falls through to the default AppCompat handling.
        return ScreenMenu.select(this, item, dialogListener) || super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new interstitial with its own request and ReportAdListener.
     */
    public void loadInterstitialAd() {
        try {
            // The returned ad is kept so that showInterstitialAd can check isLoaded on that same
            // instance.
            interstitialAd = ScreenMenu.loadInterstitial(this, R.string.banner_ad_unit_id_banishbhaskar_window_options,
                    new ReportAdListener(this));
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        }
    }

    /**
     * Called by ReportAdListener once the interstitial has loaded.
     */
    public void showInterstitialAd() {
        try {
            // The isLoaded check stops show from being called on an ad that has not finished
            // loading.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        }
    }
}
