/*
 * Runs the details screen. onCreate binds the gauges and gives the GL surface a renderer that
 * reads the GPU vendor. It measures storage, battery and brightness once and hands each figure to
 * its own fill thread, then posts refreshTask to drive the RAM gauge. Gauge values live in
 * volatile fields written by those threads and shown through handler posts on the main thread. RAM
 * count-up and count-down loops start only through moveRamGauge, so at most one runs at a time.
 * The menu, back key and interstitials are delegated to ScreenMenu.
 */
package com.galvodor.batterysaverhd;

import android.Manifest;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * System details: the GPU vendor and five gauges (RAM, internal storage, system storage, battery,
 * screen brightness), each a bar with a percent label that background loops fill step by step.
 * The RAM gauge follows the memory in use every second, and the boost button frees memory.
 */
public class DetailsActivity extends AppCompatActivity {
    /**
     * Created on the main thread, so work posted here runs on the UI thread.
     */
    final Handler handler = new Handler();
    GLSurfaceView glSurfaceView;
    String glVendor;
    TextView glVendorText;
    ProgressBar progressBar, counterProgressBar, counterBar, scanProgressBar, timedProgressBar;
    TextView percentText, counterProgressText, counterText, scanProgressText, timedProgressText;
    // Written by the loop threads and read on the UI thread.
    volatile int progressValue, counterProgress, counter, scanProgress, timedProgress;
    /** The loop moving the RAM gauge; only one runs at a time. */
    Thread ramThread;
    /**
     * Posted in onCreate. onDestroy removes it, so no refresh runs after the activity is gone.
     */
    final PeriodicRefreshTask refreshTask = new PeriodicRefreshTask(this);
    InterstitialAd interstitialAd;
    DialogInterface.OnClickListener exitListener = new DetailsExitDialogListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMenu.setUp(this, R.layout.activity_details, R.string.title_activity_details);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.glSurfaceView);
        glVendorText = (TextView) findViewById(R.id.textGlVendor);
        progressBar = (ProgressBar) findViewById(R.id.progressRam);
        percentText = (TextView) findViewById(R.id.textRamPercent);
        counterProgressBar = (ProgressBar) findViewById(R.id.progressStorage);
        counterProgressText = (TextView) findViewById(R.id.textStoragePercent);
        counterBar = (ProgressBar) findViewById(R.id.progressSystem);
        counterText = (TextView) findViewById(R.id.textSystemPercent);
        scanProgressBar = (ProgressBar) findViewById(R.id.progressBattery);
        scanProgressText = (TextView) findViewById(R.id.textBatteryPercent);
        timedProgressBar = (ProgressBar) findViewById(R.id.progressBrightness);
        timedProgressText = (TextView) findViewById(R.id.textBrightnessPercent);
        findViewById(R.id.btnBoost).setOnClickListener(new DetailsClickListener(this));

        // The renderer reads the GPU vendor once the GL surface exists.
        glSurfaceView.setRenderer(new GlInfoRenderer(this));
        // Internal storage is measured on the data directory and system storage on the root
        // directory. Each loop gets its final percent, computed here on the main thread.
        new Thread(new CounterProgressLoop(this, usedPercent(Environment.getDataDirectory()))).start();
        new Thread(new DetailsCounterRunnable(this, usedPercent(Environment.getRootDirectory()))).start();
        new Thread(new ScanProgressLoop(this, batteryPercent())).start();
        new Thread(new TimedProgressLoop(this, brightnessPercent())).start();
        // The first refresh fills the RAM gauge from 0.
        handler.post(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL surface follows the activity's lifecycle, so its render thread pauses while the
        // screen is hidden.
        glSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        // The surface is paused before super.onPause, the reverse of the order in onResume.
        glSurfaceView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending refresh post. Without this, the handler would keep posting refreshes
        // for a destroyed activity.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without write-settings access the user is asked for it, as on the other screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            // The permission list goes to the OK handler. Cancel goes to
            // DetailsRestartDialogListener.
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_SETTINGS);
            new AlertDialog.Builder(this)
                    .setTitle("Permission Needed")
                    .setMessage("Please click on ALLOW on Write System Settings to view the details.")
                    .setPositiveButton(android.R.string.ok, new DetailsPermissionDialogListener(this, permissions))
                    .setNegativeButton(android.R.string.cancel, new DetailsRestartDialogListener(this))
                    .show();
        }
    }

    /**
     * Runs every second: moves the RAM gauge to the memory now in use.
     */
    void refreshDetails() {
        int used = ramPercent();
        // Equal values start nothing. With the gauge at 40, 55% in use counts up to 55, and 30% in
        // use counts down to 30.
        if (used > progressValue) {
            moveRamGauge(new DetailsCountupTask(this, used));
        } else if (used < progressValue) {
            moveRamGauge(new CountdownTask(this, used));
        }
    }

    /**
     * Boost: ends the background processes of the user apps, then lowers the RAM gauge to the
     * memory still in use.
     */
    void boostMemory() {
        try {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. Without it,
            // the SecurityException lands in the catch below.
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                // System apps and this app itself are skipped.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(getPackageName())) {
                    am.killBackgroundProcesses(app.packageName);
                }
            }
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
        // Measured after the kills. The gauge only moves down here, and refreshDetails handles any
        // later rise.
        int used = ramPercent();
        if (used < progressValue) {
            moveRamGauge(new DetailsCountdownTask(this, used));
        }
    }

    /**
     * Starts loop unless an earlier loop is still moving the RAM gauge; the next refresh catches up.
     */
    void moveRamGauge(Runnable loop) {
        // A new loop is dropped, not queued, while the previous one is alive. Both callers run on
        // the main thread, so ramThread is only touched there.
        if (ramThread == null || !ramThread.isAlive()) {
            ramThread = new Thread(loop);
            ramThread.start();
        }
    }

    int ramPercent() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Used memory is (total - available) * 100 / total in long arithmetic. For example, 4,000
        // MB total with 1,000 MB free gives 75. A zero total returns 0 instead of dividing by
        // zero.
        return mi.totalMem > 0 ? (int) ((mi.totalMem - mi.availMem) * 100 / mi.totalMem) : 0;
    }

    static int usedPercent(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            // Both counts are in blocks, so the block size cancels. 1000 blocks with 250 free
            // gives 75.
            long total = (long) stat.getBlockCount();
            return total > 0 ? (int) ((total - stat.getAvailableBlocks()) * 100 / total) : 0;
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
            return 0;
        }
    }

    int batteryPercent() {
        // A null receiver only fetches the sticky battery intent. The result is null if none has
        // been broadcast yet.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        // Scale defaults to 100 when absent. Level 45 of scale 100 gives 45, and a non-positive
        // scale gives 0.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
    }

    int brightnessPercent() {
        // SCREEN_BRIGHTNESS runs from 0 to 255.
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) * 100 / 255;
    }

    void openActivity(Class cls) {
        ScreenMenu.open(this, cls);
    }

    void closeActivity() {
        finish();
    }

    void loadOptionsAd() {
        // Each load replaces interstitialAd, so only the most recently requested ad can be shown.
        interstitialAd = ScreenMenu.loadInterstitial(this,
                R.string.banner_ad_unit_id_banishbhaskar_window_options, new DetailsAdListener(this));
    }

    void loadLocaleAd() {
        interstitialAd = ScreenMenu.loadInterstitial(this,
                R.string.banner_ad_unit_id_banishbhaskar_window_locale, new DetailsLocaleAdListener(this));
    }

    void showAd() {
        // Does nothing until the ad has loaded. The ad listeners call this from onAdLoaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ScreenMenu.inflate(this, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving to the options or language screen loads the interstitial for it first.
        if (item.getItemId() == R.id.menu_settings) {
            loadOptionsAd();
        } else if (item.getItemId() == R.id.menu_language) {
            loadLocaleAd();
        }
        // ScreenMenu gets exitListener for the exit dialog. Items it does not handle fall through
        // to the default handling.
        return ScreenMenu.select(this, item, exitListener) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        ScreenMenu.back(this);
    }
}
