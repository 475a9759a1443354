/*
 * Runs the main battery screen. onCreate binds the layout's text, progress and icon views and
 * attaches click listeners. It reads the current Bluetooth, Wi-Fi, ringer and screen-timeout
 * states to choose which icon of each group is visible, and it registers a receiver for
 * ACTION_BATTERY_CHANGED that onDestroy unregisters. onStart starts BatteryService each time the
 * screen becomes visible. The toggle and setter methods change a system setting and then swap the
 * matching icons so one icon per group shows. Screen-timeout and brightness changes depend on the
 * WRITE_SETTINGS grant from API 23, and two of the ringer setters ask for Do Not Disturb access
 * from API 24; most calls log failures under the tag "exception" instead of throwing.
 */
package com.galvodor.batterysaverhd;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvodor.batterysaverhd.service.BatteryService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that holds every bound view, the battery receiver and the current interstitial ad; each
 * listener object created in onCreate is constructed with this instance.
 */
public class FirstActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Created near the start of onCreate with this activity, registered at the end of onCreate and
     * unregistered in onDestroy, so it is registered exactly while the activity exists.
     */
    private BatteryReceiver batteryReceiver;

    /**
     * All view fields stay null until onCreate binds them with findViewById, so any getter below
     * returns null if called before onCreate.
     */
    private TextView levelText;
    private TextView healthStatusText, voltageText, timeFullText, tempText, tempFahrenheitText, technologyText, chargingStatusText, chargingLeftText, capacityText, standbyText, phoneCallText, mobileDataText, wifiText, moviesText, musicText, internetText;
    private ProgressBar levelProgressBar;
    /**
     * The icons form groups stacked in the layout: a Bluetooth on/off pair, a Wi-Fi on/off pair,
     * three ringer icons and six timeout icons. Every setter that touches a group hides the others
     * in it and makes one visible.
     */
    private ImageView brightnessIcon, bluetoothOnIcon, bluetoothOffIcon, wifiOnIcon, wifiOffIcon, soundIcon, muteIcon, vibrateIcon, sec15Icon, sec30Icon, min1Icon, min2Icon, min10Icon, min30Icon, settingsIcon, repIcon;
    ImageView reportIcon;
    /**
     * Brightness read from Settings.System.SCREEN_BRIGHTNESS in showBrightnessDialog and used as
     * the seek bar's start position; if that read fails it keeps its previous value, which is 0
     * before any successful read.
     */
    int brightnessValue;
    /**
     * Assigned in showBrightnessDialog and kept on the activity rather than in locals, so they
     * stay reachable after that method returns.
     */
    ContentResolver contentResolver;
    Window window;

    Button optimizeButton;
    /**
     * Replaced by each call to loadLocaleInterstitial or loadOptionsInterstitial; null until one
     * of them runs, and showInterstitialAd catches the NullPointerException in that case.
     */
    InterstitialAd interstitialAd;
    Date lastCheckDate;
    Date startDate = new Date();
    boolean isFirstRun = true;
    boolean isFirstClick = true;
    /**
     * Screen-off timeout in milliseconds as read in onCreate; 300000 is used when the setting is
     * absent.
     */
    int screenTimeout = 0;

    LinearLayout modesLayout, rankLayout, chargeLayout, systemLayout, localeLayout, usageLayout;

    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always takes the hint branch, because the current time minus 4000 is far above 0.
     */
    private long lastBackPressTime = 0;
    /**
     * Static and package-visible, so a single value is shared by every instance and can be read in
     * the package without an instance.
     */
    static int optimizeDelayMs = 2000;

    /**
     * Reads NotificationManager.isNotificationPolicyAccessGranted, which exists only from API 23;
     * callers must check the version first, and requestDndAccess checks for API 24.
     */
    @TargetApi(android.os.Build.VERSION_CODES.M)
    private boolean isDndAccessGranted() {
        return ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .isNotificationPolicyAccessGranted();
    }

    /**
     * On API 24 and later, when Do Not Disturb access is missing, shows a short hint and opens the
     * system access screen. It returns at once without waiting for the user, so callers carry on
     * with their ringer change whether or not access was granted.
     */
    private void requestDndAccess() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (!isDndAccessGranted()) {
                    Toast.makeText(this, "Please enable \"Do Not Disturb access\" for this app", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                }
            }
        } catch (Exception e) {
            // Failures, such as the settings screen not resolving on a device, are only logged;
            // the caller continues as if nothing happened.
            Log.e("exception", e + "");
        }
    }

    /**
     * Starts the given activity by explicit class and then finishes this one, so pressing back on
     * the new screen does not come back here.
     */
    void startActivityAndFinish(Class activityClass) {
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
        finish();
    }

    /**
     * Public getters hand out the views bound in onCreate so code given this activity can write
     * battery values into them; each returns null before onCreate.
     */
    public TextView getTechnologyText() {
        return technologyText;
    }

    public TextView getTempText() {
        return tempText;
    }

    public TextView getVoltageText() {
        return voltageText;
    }

    public TextView getChargingLeftText() {
        return chargingLeftText;
    }

    public TextView getChargingStatusText() {
        return chargingStatusText;
    }

    public TextView getHealthStatusText() {
        return healthStatusText;
    }

    public ProgressBar getLevelProgressBar() {
        return levelProgressBar;
    }

    public TextView getInternetText() { return internetText;
    }

    public TextView getMobileDataText() {
        return mobileDataText;
    }

    public TextView getMoviesText() {
        return moviesText;
    }

    public TextView getMusicText() {
        return musicText;
    }

    public TextView getPhoneCallText() {
        return phoneCallText;
    }

    public TextView getStandbyText() {
        return standbyText;
    }

    public TextView getWifiText() {
        return wifiText;
    }

    public TextView getTimeFullText() {
        return timeFullText;
    }

    /**
     * From API 23, opens the brightness dialog only when the app may write system settings, and
     * otherwise shows the explanatory permission dialog whose OK button is given this package
     * name. Below API 23 the dialog opens directly, because no runtime write grant exists there.
     */
    public void handleBrightnessPermission() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // The local and the second canWrite call read the same grant, so the inner check
                // is always true when reached; the dialog opens only on a true grant.
                boolean settingsCanWrite = Settings.System.canWrite(this);
                if (Settings.System.canWrite(this)) {
                    if (settingsCanWrite) {
                        showBrightnessDialog();
                    }
                } else {
                    showPermissionDialog("Permission Needed", "Please click on ALLOW on Write System Settings to view the details.", Manifest.permission.WRITE_SETTINGS, 1, getPackageName());
                }
                // Whatever the branch above chose, WRITE_SETTINGS is also checked and requested
                // through the runtime permission flow with request code 1, the same code passed to
                // showPermissionDialog.
                int result = checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
                List<String> listPermissionsNeeded = new ArrayList<>();
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_SETTINGS);
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                }
            } else {
                showBrightnessDialog();
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * Writes 1800000 ms (30 × 60 × 1000) to SCREEN_OFF_TIMEOUT, shows a toast, hides the other
     * five timeout icons and shows the 30-minute one. The write comes first, so if it throws, for
     * example a SecurityException without write access, the catch ignores it and the icons stay as
     * they were.
     */
    public void setTimeout30Min() {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
            Toast.makeText(this, "Screen Timeout: 30 min", Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.VISIBLE);
            min30Icon.setImageResource(R.drawable.mm30);
        } catch (Exception e) {

        }
    }

    /**
     * Writes 30000 ms (30 × 1000) and leaves only the 30-second icon visible; a failed write skips
     * the toast and icon changes.
     */
    public void setTimeout30Sec() {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
            Toast.makeText(this, "Screen Timeout: 30 sec", Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.VISIBLE);
            sec30Icon.setImageResource(R.drawable.ss30);
        } catch (Exception e) {

        }
    }

    /**
     * Writes 120000 ms (2 × 60 × 1000) and leaves only the 2-minute icon visible; a failed write
     * skips the toast and icon changes.
     */
    public void setTimeout2Min() {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
            Toast.makeText(this, "Screen Timeout: 2 min", Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.VISIBLE);
            min2Icon.setImageResource(R.drawable.mm2);
        } catch (Exception e) {

        }
    }

    /**
     * Writes 600000 ms (10 × 60 × 1000) and leaves only the 10-minute icon visible; a failed write
     * skips the toast and icon changes.
     */
    public void setTimeout10Min() {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
            Toast.makeText(this, "Screen Timeout: 10 min", Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.VISIBLE);
            min10Icon.setImageResource(R.drawable.mm10);
        } catch (Exception e) {

        }
    }

    /**
     * Writes 15000 ms (15 × 1000) and leaves only the 15-second icon visible, the same state
     * onCreate's default branch produces.
     */
    public void setTimeout15Sec() {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
            Toast.makeText(this, "Screen Timeout: 15 sec", Toast.LENGTH_SHORT).show();
            sec30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            sec15Icon.setVisibility(View.VISIBLE);
            sec15Icon.setImageResource(R.drawable.ss15);
        } catch (Exception e) {

        }
    }

    /**
     * Writes 60000 ms (60 × 1000) and leaves only the 1-minute icon visible; a failed write skips
     * the toast and icon changes.
     */
    public void setTimeout1Min() {
        try {
            Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
            Toast.makeText(this,"Screen Timeout: 1 min", Toast.LENGTH_SHORT).show();
            sec15Icon.setVisibility(View.INVISIBLE);
            sec30Icon.setVisibility(View.INVISIBLE);
            min2Icon.setVisibility(View.INVISIBLE);
            min10Icon.setVisibility(View.INVISIBLE);
            min30Icon.setVisibility(View.INVISIBLE);
            min1Icon.setVisibility(View.VISIBLE);
            min1Icon.setImageResource(R.drawable.mm1);
        } catch (Exception e) {

        }
    }

    /**
     * Displays the interstitial only once it has finished loading, so a call while an ad is still
     * loading does nothing. Before any load method has run, the field is null and the
     * NullPointerException is logged; the last catch also takes Errors, since it catches
     * Throwable.
     */
    public void showInterstitialAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button dialog: OK gets a PermissionOkListener constructed with this activity
     * and the package name, and Cancel gets a PermissionCancelListener constructed with this
     * activity.
     */
    public void showPermissionDialog(String title, String msg, String permission, int requestCode, String packageName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new PermissionOkListener(this, packageName))
                .setNegativeButton(android.R.string.cancel, new PermissionCancelListener(this))
        ;
        builder.create();
        builder.show();
    }

    /**
     * Turns a numeric value into one timeout preset: 15 applies 30 s, 30 applies 1 min, 60 applies
     * 2 min, 120 applies 10 min, 600 applies 30 min and 18000 applies 15 s, and any other value
     * only prints a line to standard output. For example, setScreenTimeout(60) calls
     * setTimeout2Min, which writes 120000 ms.
     */
    public void setScreenTimeout(int timeoutVal) {
        // From API 23 the preset is applied only when the app may write system settings; otherwise
        // the permission dialog appears and the timeout stays unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean settingsCanWrite = Settings.System.canWrite(this);
            if (Settings.System.canWrite(this)) {
                if (settingsCanWrite) {
                    switch (timeoutVal) {
                        case 15:
                            setTimeout30Sec();
                            break;
                        case 30:
                            setTimeout1Min();
                            break;
                        case 60:
                            setTimeout2Min();
                            break;
                        case 120:
                            setTimeout10Min();
                            break;
                        case 600:
                            setTimeout30Min();
                            break;
                        case 18000:
                            setTimeout15Sec();
                            break;
                        default:
                            System.out.println("Not in 10, 20 or 30");

                    }
                }
            } else {
                showPermissionDialog("Permission Needed", "Please click on ALLOW on Write System Settings to view the details.", Manifest.permission.WRITE_SETTINGS, 1, getPackageName());
            }
            // As in handleBrightnessPermission, the runtime request for WRITE_SETTINGS runs after
            // either branch, using request code 1.
            int result = checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_SETTINGS);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            }
        } else {
            // Below API 23 no grant is checked and the same mapping is applied directly.
            switch (timeoutVal) {
                case 15:
                    setTimeout30Sec();
                    break;
                case 30:
                    setTimeout1Min();
                    break;
                case 60:
                    setTimeout2Min();
                    break;
                case 120:
                    setTimeout10Min();
                    break;
                case 600:
                    setTimeout30Min();
                    break;
                case 18000:
                    setTimeout15Sec();
                    break;
                default:
                    System.out.println("Not in 10, 20 or 30");

            }
        }
    }

    /**
     * Delegates to setScreenTimeout with the value unchanged.
     */
    public void selectScreenTimeout(int timeoutVal) {
       setScreenTimeout(timeoutVal);
    }

    /**
     * Leaving takes two presses within 4000 ms. A press more than 4 s after the recorded time
     * stores the current time and shows the tapExit text. A press inside the window shows
     * thanksExit and runs the default back action. Example: hint at t=10000; a press at 12500
     * tests 10000 < 8500, which is false, so it exits; a press at 15000 tests 10000 < 11000, which
     * is true, so it shows the hint again and stores 15000.
     */
    @Override
    public void onBackPressed() {

        try {
            if (this.lastBackPressTime < System.currentTimeMillis() - 4000) {
                this.lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.tapExit), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.thanksExit), Toast.LENGTH_SHORT).show();
                super.onBackPressed();


            }
        } catch (BadParcelableException | SecurityException | NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only layout inflation and banner ad loading sit in this try, so an ad failure is logged
        // and the view binding below still runs.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_first);
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load the banner ad
            adView.loadAd(adRequest);
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }

        // The receiver is created here but registered only as the last step of onCreate, after
        // every view field is bound and every icon state is set.
        this.batteryReceiver = new BatteryReceiver(this);
        levelText = (TextView) findViewById(R.id.textViewLevel);
        healthStatusText = (TextView) findViewById(R.id.textViewHealthStatusValue);
        voltageText = (TextView) findViewById(R.id.textViewBatteryVoltValue);
        tempText = (TextView) findViewById(R.id.textViewBatteryTempValue);
        tempFahrenheitText = (TextView) findViewById(R.id.textViewBatteryTempValueF);
        technologyText = (TextView) findViewById(R.id.textViewBatteryTechValue);
        timeFullText = (TextView) findViewById(R.id.textViewTimeFull);
        chargingStatusText = (TextView) findViewById(R.id.textChargingStatus);
        chargingLeftText = (TextView) findViewById(R.id.textChargingLeft);
        capacityText = (TextView) findViewById(R.id.textViewBatteryCapacityVal);
        levelProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        brightnessIcon = (ImageView) findViewById(R.id.imageBrightness);
        bluetoothOnIcon = (ImageView) findViewById(R.id.imageBluetoothOn);
        bluetoothOffIcon = (ImageView) findViewById(R.id.imageBluetoothOff);
        wifiOnIcon = (ImageView) findViewById(R.id.imageWiFiOn);
        wifiOffIcon = (ImageView) findViewById(R.id.imageWiFiOff);
        soundIcon = (ImageView) findViewById(R.id.imageSound);
        muteIcon = (ImageView) findViewById(R.id.imageMute);
        vibrateIcon = (ImageView) findViewById(R.id.imageVibrate);
        sec15Icon = (ImageView) findViewById(R.id.sec15);
        sec30Icon = (ImageView) findViewById(R.id.sec30);
        min1Icon = (ImageView) findViewById(R.id.min1);
        min2Icon = (ImageView) findViewById(R.id.min2);
        min10Icon = (ImageView) findViewById(R.id.min10);
        min30Icon = (ImageView) findViewById(R.id.min30);
        reportIcon = (ImageView) findViewById(R.id.report_icon);
        settingsIcon = (ImageView) findViewById(R.id.settings_icon);
        repIcon = (ImageView) findViewById(R.id.rep_icon);
        standbyText = (TextView) findViewById(R.id.textStandby);
        phoneCallText = (TextView) findViewById(R.id.textPhoneCall);
        mobileDataText = (TextView) findViewById(R.id.textMobileData);
        wifiText = (TextView) findViewById(R.id.textWifi);
        moviesText = (TextView) findViewById(R.id.textMovies);
        musicText = (TextView) findViewById(R.id.textMusic);
        internetText = (TextView) findViewById(R.id.textInternet);
        modesLayout = (LinearLayout) findViewById(R.id.linearLayoutModes);
        rankLayout = (LinearLayout) findViewById(R.id.linearLayoutRank);
        chargeLayout = (LinearLayout) findViewById(R.id.linearLayoutCharge);
        systemLayout = (LinearLayout) findViewById(R.id.linearLayoutSystem);
        localeLayout = (LinearLayout) findViewById(R.id.linearLayoutLocale);
        usageLayout = (LinearLayout) findViewById(R.id.linearLayoutUsage);
        optimizeButton = (Button) findViewById(R.id.btnOptimize);
        // The report icon's listener is attached inside its own try, so a failure here is logged
        // and the remaining setup continues.
        try {

            reportIcon.setOnClickListener(new ReportIconListener(this));

        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
        repIcon.setOnClickListener(new ReportActivityOpener(this));
        settingsIcon.setOnClickListener(new OptionActivityOpener(this));
        modesLayout.setOnClickListener(new ModesClickListener(this));
        rankLayout.setOnClickListener(new RankClickListener(this));
        chargeLayout.setOnClickListener(new OpenChargeScreenClickListener(this));
        systemLayout.setOnClickListener(new OpenDetailsClickListener(this));
        localeLayout.setOnClickListener(new OpenLocaleClickListener(this));
        usageLayout.setOnClickListener(new OpenPowerUsageClickListener(this));
        optimizeButton.setOnClickListener(new OptimizeClickListener(this));

        // Shows the Bluetooth on or off icon to match the adapter. getDefaultAdapter returns null
        // on a device without Bluetooth; the NullPointerException is then logged and both icons
        // keep the visibility the layout gives them.
        try {
            //get the instance of Bluetooth
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //check whether it is enabled or not
            boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();
            if (!isBluetoothEnabled) {
                bluetoothOnIcon.setVisibility(View.INVISIBLE);
                bluetoothOffIcon.setVisibility(View.VISIBLE);
                bluetoothOffIcon.setImageResource(R.drawable.blutooth_off);
            } else {
                if (isBluetoothEnabled) {
                    bluetoothOffIcon.setVisibility(View.INVISIBLE);
                    bluetoothOnIcon.setVisibility(View.VISIBLE);
                    bluetoothOnIcon.setImageResource(R.drawable.blutooth_on);
                }
            }
        } catch (NullPointerException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }

        // Same pattern for Wi-Fi, with the manager taken from the application context; if reading
        // the state fails, both Wi-Fi icons keep their layout visibility.
        try {
            WifiManager wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean isWifiEnabled = wifiManager.isWifiEnabled();
            if (!isWifiEnabled) {
                wifiOnIcon.setVisibility(View.INVISIBLE);
                wifiOffIcon.setVisibility(View.VISIBLE);
                wifiOffIcon.setImageResource(R.drawable.wifi_off);
            } else {
                if (isWifiEnabled) {
                    wifiOffIcon.setVisibility(View.INVISIBLE);
                    wifiOnIcon.setVisibility(View.VISIBLE);
                    wifiOnIcon.setImageResource(R.drawable.wifi_on);
                }
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }
        // Shows the one ringer icon matching the current mode, hiding the other two, so the icons
        // start out in step with the device.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    soundIcon.setVisibility(View.INVISIBLE);
                    vibrateIcon.setVisibility(View.INVISIBLE);
                    muteIcon.setVisibility(View.VISIBLE);
                    muteIcon.setImageResource(R.drawable.sound_mute1);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    soundIcon.setVisibility(View.INVISIBLE);
                    muteIcon.setVisibility(View.INVISIBLE);
                    vibrateIcon.setVisibility(View.VISIBLE);
                    vibrateIcon.setImageResource(R.drawable.sound_vibrate1);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    vibrateIcon.setVisibility(View.INVISIBLE);
                    muteIcon.setVisibility(View.INVISIBLE);
                    soundIcon.setVisibility(View.VISIBLE);
                    soundIcon.setImageResource(R.drawable.sound_on2);
                    break;
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }

        try {
            // retrieve current timeout and set icon
            screenTimeout = Settings.System.getInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
            switch (screenTimeout) {
                case 15000:

                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    sec15Icon.setVisibility(View.VISIBLE);
                    sec15Icon.setImageResource(R.drawable.ss15);
                    break;
                case 30000:

                    sec15Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.VISIBLE);
                    sec30Icon.setImageResource(R.drawable.ss30);
                    break;
                case 60000:

                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.VISIBLE);
                    min1Icon.setImageResource(R.drawable.mm1);
                    break;
                case 120000:

                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.VISIBLE);
                    min2Icon.setImageResource(R.drawable.mm2);
                    break;
                case 600000:

                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.VISIBLE);
                    min10Icon.setImageResource(R.drawable.mm10);
                    break;
                case 1800000:

                    sec15Icon.setVisibility(View.INVISIBLE);
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.VISIBLE);
                    min30Icon.setImageResource(R.drawable.mm30);
                    break;
                default:
                    sec30Icon.setVisibility(View.INVISIBLE);
                    min1Icon.setVisibility(View.INVISIBLE);
                    min2Icon.setVisibility(View.INVISIBLE);
                    min10Icon.setVisibility(View.INVISIBLE);
                    min30Icon.setVisibility(View.INVISIBLE);
                    sec15Icon.setVisibility(View.VISIBLE);
                    //set default timeout to 15 sec
                    sec15Icon.setImageResource(R.drawable.ss15);
                    // This write changes the device timeout just by opening the screen. Without
                    // write access it throws and the catch logs it; the icon was already switched,
                    // so the icon then shows 15 seconds while the device keeps its old value.
                    Settings.System.putInt(this.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
                    break;
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }

        // Toggle and preset icons get their listeners only after their starting visibility is
        // settled above.
        wifiOnIcon.setOnClickListener(new WiFiOnClickListener(this));
        wifiOffIcon.setOnClickListener(new WiFiOffClickListener(this));
        bluetoothOnIcon.setOnClickListener(new BluetoothOnClickListener(this));
        bluetoothOffIcon.setOnClickListener(new BluetoothOffClickListener(this));
        brightnessIcon.setOnClickListener(new BrightnessClickListener(this));
        sec15Icon.setOnClickListener(new Sec15ClickListener(this));
        sec30Icon.setOnClickListener(new Sec30ClickListener(this));
        min1Icon.setOnClickListener(new Min1ClickListener(this));
        min2Icon.setOnClickListener(new Min2ClickListener(this));
        min10Icon.setOnClickListener(new Min10ClickListener(this));
        min30Icon.setOnClickListener(new Min30ClickListener(this));
        soundIcon.setOnClickListener(new SoundClickListener(this));
        vibrateIcon.setOnClickListener(new VibrateClickListener(this));
        muteIcon.setOnClickListener(new MuteClickListener(this));
        // Registered last. Because ACTION_BATTERY_CHANGED is a sticky broadcast, the receiver gets
        // the current battery state right after registering, without waiting for the next change.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Starts BatteryService on every start, including returns from other screens; repeated
     * startService calls reach the service already running instead of creating a second one.
     */
    @Override
    protected void onStart() {
        try {
            super.onStart();
            startService(new Intent(this, BatteryService.class));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }

    }

    /**
     * Pairs the registration in onCreate, so the receiver does not outlive this screen.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(this.batteryReceiver);
        super.onDestroy();
    }

    /**
     * Flips the adapter, enabling it when off and disabling it when on, and swaps the two icons at
     * once. The toast and icons show the requested state, because enable and disable return before
     * the radio finishes switching; a null adapter or a SecurityException is logged and leaves
     * everything unchanged.
     */
    public void setBluetooth(View target) {
        try {
            //get the instance of Bluetooth
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            //check whether it is enabled or not
            boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();
            if (!isBluetoothEnabled) {
                Toast.makeText(this, "Bluetooth is ON now", Toast.LENGTH_SHORT).show();
                bluetoothAdapter.enable();
                bluetoothOffIcon.setVisibility(View.INVISIBLE);
                bluetoothOnIcon.setVisibility(View.VISIBLE);
                bluetoothOnIcon.setImageResource(R.drawable.blutooth_on);
            } else {
                if (isBluetoothEnabled) {
                    Toast.makeText(this, "Bluetooth is OFF now", Toast.LENGTH_SHORT).show();
                    bluetoothAdapter.disable();
                    bluetoothOnIcon.setVisibility(View.INVISIBLE);
                    bluetoothOffIcon.setVisibility(View.VISIBLE);
                    bluetoothOffIcon.setImageResource(R.drawable.blutooth_off);
                }
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }
    }

    /**
     * Sets the ringer to normal mode (sound on)
     */

    public void setRingerNormal(View target) {
        try {
            // From API 24 Do Not Disturb access is requested first, but the mode change below
            // still runs at once. Without access setRingerMode can throw SecurityException, which
            // is logged before any icon or toast changes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                requestDndAccess();
            }
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            vibrateIcon.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.INVISIBLE);
            soundIcon.setVisibility(View.VISIBLE);
            soundIcon.setImageResource(R.drawable.sound_on2);
            Toast.makeText(this, "Sound: On", Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException | NullPointerException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }

    /**
     * This sets RINGER_MODE_VIBRATE and shows the vibrate icon, and unlike the other two ringer
     * setters it does not ask for Do Not Disturb access first.
     */
    public void setRingerVibrate(View target) {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // If setRingerMode throws, the icon swap and toast below are skipped, so the screen
            // keeps showing the previous mode.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            soundIcon.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.INVISIBLE);
            vibrateIcon.setVisibility(View.VISIBLE);
            vibrateIcon.setImageResource(R.drawable.sound_vibrate1);
            Toast.makeText(this, "Sound: Vibrate", Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException | NullPointerException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }

    /**
     * This sets RINGER_MODE_SILENT and shows the mute icon.
     */
    public void setRingerSilent(View target) {
        try {
            // Same order as setRingerNormal: request access, then change the mode; a throw here
            // also leaves the icons showing the previous mode.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                requestDndAccess();
            }
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            soundIcon.setVisibility(View.INVISIBLE);
            vibrateIcon.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.VISIBLE);
            muteIcon.setImageResource(R.drawable.sound_mute1);
            Toast.makeText(this, "Sound: Mute", Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException | NullPointerException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }

    /**
     * @param target --View for Button being clicked
     */

    public void setWiFi(View target) {
        // Toggles Wi-Fi and swaps the two icons. Connection info is read before the change, so
        // when turning Wi-Fi off the toast can include the SSID of the network being left, in
        // whatever form WifiInfo returns it.
        try {
            //get the instance of WiFi
            WifiManager wifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            boolean isWifiEnabled = wifiManager.isWifiEnabled();
            if (!isWifiEnabled) {
                Toast.makeText(this, "WiFi is ON now", Toast.LENGTH_SHORT).show();
                // setWifiEnabled returns without waiting for the radio, so the icons follow the
                // requested state rather than a confirmed one.
                wifiManager.setWifiEnabled(true);
                wifiOffIcon.setVisibility(View.INVISIBLE);
                wifiOnIcon.setVisibility(View.VISIBLE);
                wifiOnIcon.setImageResource(R.drawable.wifi_on);
            } else {
                if (isWifiEnabled) {
                    Toast.makeText(this, "WiFi is OFF now, Network: " + connectionInfo.getSSID(), Toast.LENGTH_SHORT).show();
                    wifiManager.setWifiEnabled(false);
                    wifiOnIcon.setVisibility(View.INVISIBLE);
                    wifiOffIcon.setVisibility(View.VISIBLE);
                    wifiOffIcon.setImageResource(R.drawable.wifi_off);
                }
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }
    }

    /**
     * Asks the system to kill the background processes of every installed package except system
     * apps and this app. This depends on the KILL_BACKGROUND_PROCESSES permission; a
     * SecurityException is logged, and the loop stops at the first package that throws.
     */
    public void killBackgroundApps() {
        try {
            List<ApplicationInfo> list = getPackageManager().getInstalledApplications(0);
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            String myPackage = getApplicationContext().getPackageName();
            for (ApplicationInfo app : list) {
                // FLAG_SYSTEM has the value 1, so the masked result equals 1 exactly when the
                // system bit is set.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                // Keeps this app's own package off the list so its process is not targeted.
                if (app.packageName.equals(myPackage)) {
                    continue;
                }
                am.killBackgroundProcesses(app.packageName);
            }
        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }
    }

    /**
     * Delegates to handleBrightnessPermission, so the write-grant check always comes before the
     * brightness dialog.
     */
    public void onBrightnessClicked() {
        handleBrightnessPermission();
    }

    /**
     * Builds a dialog holding a seek bar preset to the current SCREEN_BRIGHTNESS. The change
     * listener is constructed with this activity and the builder, and the OK button gets a
     * DismissDialogListener.
     */
    public void showBrightnessDialog() {
        try {
            /**
             * Pop up alert dialog for Brightness and get the seekbar's progress
             */

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            SeekBar seekBar = new SeekBar(this);
            // The 0 to 255 range matches the range of SCREEN_BRIGHTNESS, so progress maps one to
            // one onto the stored value; key presses move one step.
            seekBar.setMax(255);
            seekBar.setKeyProgressIncrement(1);
            this.window = this.getWindow();
            contentResolver = this.getContentResolver();
            alertDialog.setIcon(R.drawable.brightness_logo);
            alertDialog.setTitle(getString(R.string.brightness));
            alertDialog.setView(seekBar);
            try {
                // If the setting is missing or unreadable, brightnessValue keeps its previous
                // value and the bar starts there; the dialog is still shown.
                brightnessValue = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
               Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            } catch(ActivityNotFoundException e){
                Log.e("exception", e+"");
            }catch (SecurityException e) {
                Log.e("exception", e+"");
            } catch (NullPointerException e) {
                Log.e("exception", e+"");
            } catch (Exception e) {
                Log.e("exception", e+"");
            }
            // Progress is set before the change listener is attached, so this preset does not
            // reach the listener.
            seekBar.setProgress(brightnessValue);
            seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, alertDialog));
            alertDialog.setPositiveButton(getString(R.string.btnOk), new DismissDialogListener(this));
            // Create the AlertDialog and show it
            alertDialog.create();
            alertDialog.show();

        } catch (SecurityException | NullPointerException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        }
    }

    /**
     * Creates a fresh interstitial for the locale ad unit, starts loading it and attaches
     * FirstLocaleAdListener. Any earlier ad object is dropped from the field even if it is still
     * loading, and showInterstitialAd displays this one only once it has loaded.
     */
    public void loadLocaleInterstitial() {
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(this.getString(R.string.banner_ad_unit_id_banishbhaskar_window_locale));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
            this.interstitialAd.setAdListener(new FirstLocaleAdListener(this));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as loadLocaleInterstitial, but with the options ad unit and a FirstAdListener;
     * whichever load method ran last decides which ad showInterstitialAd displays.
     */
    public void loadOptionsInterstitial() {
        try {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(this.getString(R.string.banner_ad_unit_id_banishbhaskar_window_options));
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);
            this.interstitialAd.setAdListener(new FirstAdListener(this));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        } catch (RuntimeException e) {
            Log.e("exception", e+"");
        } catch (Exception e) {
            Log.e("exception", e+"");
        } catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }

    /**
     * Returns the capacity view bound in onCreate, or null before onCreate.
     */
    public TextView getCapacityText() {
        return capacityText;
    }

    /**
     * Returns the level view bound in onCreate, or null before onCreate.
     */
    public TextView getLevelText() {
        return levelText;
    }
}
