/*
 * Runs the charge popup. onCreate binds every view and registers ChargeBatteryReceiver for battery
 * broadcasts. It then counts the installed apps and starts the three app count-up threads and the
 * fade thread. The receiver and the background tasks read and write this activity's
 * package-private fields and handlers, so those fields are state shared between the main thread
 * and the worker threads. onDestroy undoes the registration made in onCreate, so the two must stay
 * paired. A tap goes through ChargeClickListener to openChargeScreen.
 */
package com.galvodor.batterysaverhd;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Charge popup that BatteryService opens on plug-in. ChargeBatteryReceiver fills the charger icon, the
 * time to full, the capacities and the level, and starts the scan and level count-ups; this
 * activity starts the app-count and fade threads. A tap opens ChargeScreenActivity.
 */
public class ChargeActivity extends Activity {

    TextView currentCapacityText;
    TextView totalCapacityText;
    ImageView usbIcon;
    ImageView acIcon;
    ImageView wirelessIcon;
    ImageView batteryIcon;
    TextView chargingLabelText;
    TextView chargingTimeText;
    /**
     * Extra minutes shown at 100% while still charging on USB or wireless. The receiver lowers it
     * by one per such broadcast, down to a floor of 3.
     */
    int usbExtraMinutes = 20;
    /**
     * The AC counterpart of usbExtraMinutes, with a floor of 2.
     */
    int acExtraMinutes = 10;
    TextView levelText;

    /**
     * Both handlers run posted work on the main thread, where views may be touched.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Handler counterHandler = new Handler(Looper.getMainLooper());

    int scanProgress;
    ProgressBar scanProgressBar;
    TextView statusText;

    int levelProgress;
    View levelBarLayout;
    ProgressBar levelProgressBar;
    TextView levelProgressText;

    int appCount;
    int systemAppsCount;
    int userAppsCount;
    TextView totalAppsText;
    TextView systemAppsText;
    TextView userAppsText;

    int fadeStep;
    View fadeView;

    private ChargeBatteryReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);

        usbIcon = (ImageView) findViewById(R.id.imgUsbCharge);
        acIcon = (ImageView) findViewById(R.id.imgAcCharge);
        wirelessIcon = (ImageView) findViewById(R.id.imgWirelessCharge);
        batteryIcon = (ImageView) findViewById(R.id.imgBattery);
        levelText = (TextView) findViewById(R.id.textViewLevel);
        chargingLabelText = (TextView) findViewById(R.id.textChargingLabel);
        chargingTimeText = (TextView) findViewById(R.id.textChargingTime);
        currentCapacityText = (TextView) findViewById(R.id.textCurrentCapacity);
        totalCapacityText = (TextView) findViewById(R.id.textTotalCapacity);
        // CountUpTask posts its level updates through the row that holds the level bar.
        levelBarLayout = findViewById(R.id.layoutLevelBar);
        levelProgressBar = (ProgressBar) findViewById(R.id.progressLevel);
        levelProgressText = (TextView) findViewById(R.id.textLevelPercent);
        scanProgressBar = (ProgressBar) findViewById(R.id.progressScan);
        statusText = (TextView) findViewById(R.id.textScanStatus);
        totalAppsText = (TextView) findViewById(R.id.textTotalApps);
        systemAppsText = (TextView) findViewById(R.id.textSystemApps);
        userAppsText = (TextView) findViewById(R.id.textUserApps);
        fadeView = findViewById(R.id.layoutApps);

        findViewById(R.id.layoutCharge).setOnClickListener(new ChargeClickListener(this));

        // Registered after every view is assigned: the sticky broadcast arrives at once.
        receiver = new ChargeBatteryReceiver(this);
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Flag 0 asks for no extra metadata. The list covers every installed package, including
        // this app.
        List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
        int systemApps = 0;
        for (ApplicationInfo app : apps) {
            // FLAG_SYSTEM marks apps in the system image. Every other app counts as a user app, so
            // the user count is the total minus this count.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps++;
            }
        }
        // The three totals are computed here on the main thread before the threads start. For
        // example, 120 apps of which 80 are system gives targets of 120, 80 and 40.
        new Thread(new TotalAppsCounterTask(this, apps.size())).start();
        new Thread(new SystemAppsCounterTask(this, systemApps)).start();
        new Thread(new UserAppsCounterTask(this, apps.size() - systemApps)).start();
        new Thread(new FadeRunnable(this)).start();
    }

    @Override
    protected void onDestroy() {
        // Must match the registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Shows the remaining time at the rate of the capacity band, the charging screen's table.
     */
    void updateBatteryStatus(double capacity, int level) {
        chargingLabelText.setText(getString(R.string.remaining1));
        // ChargeBatteryReceiver calls this on every broadcast. It passes capacity 0 when
        // PowerProfile could not be read.
        chargingTimeText.setText(BatteryStateReceiver.hoursMinutes(BatteryStateReceiver.minutesPerPercent(capacity) * level));
    }

    /** A tap on the popup opens the charging screen in its place. */
    void openChargeScreen() {
        startActivity(new Intent(this, ChargeScreenActivity.class));
        // finish removes the popup, so Back from the charge screen does not return to it.
        finish();
    }
}
