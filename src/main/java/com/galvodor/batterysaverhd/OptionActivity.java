/*
 * Options screen that toggles airplane mode, auto-rotate, Bluetooth and WiFi, sets the screen-off
 * timeout and brightness, and passes menu, back and navigation calls to ScreenMenu. onCreate wires
 * each control to a small listener class that calls back into a method here, and showState keeps
 * paired on/off ImageViews in step. Setting writes go through Settings.System and end in a logged
 * RuntimeException when the app may not write settings. showBrightnessDialog stores window and
 * contentResolver in fields that OptionBrightnessSeekBarListener reads later, so that dialog must
 * open before its listener can write brightness.
 */
package com.galvodor.batterysaverhd;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;


/**
 * Options screen: airplane mode, auto-rotate, Bluetooth, WiFi, screen timeout, brightness and an
 * on/off switch. Writing system settings needs the user's write-settings grant from API 23 on.
 */
public class OptionActivity extends AppCompatActivity {
    /**
     * Exactly one icon of each pair is visible after showState; for Bluetooth and WiFi both icons
     * of a pair call the same toggle method.
     */
    ImageView bluetoothOnView, bluetoothOffView, wifiOnView, wifiOffView, switchOnView, switchOffView;
    /**
     * Brightness on the system's 0-255 scale; it starts at 0, which is also the fallback passed to
     * getInt when the setting is missing, and the seek bar listener rewrites it on every change.
     */
    int brightness;
    /**
     * Filled by showBrightnessDialog and read by OptionBrightnessSeekBarListener; both stay null
     * until that dialog is first opened.
     */
    ContentResolver contentResolver;
    Window window;
    /**
     * Passed to ScreenMenu.select on every menu selection.
     */
    DialogInterface.OnClickListener exitListener = new ExitDialogClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives the activity_option layout; the findViewById lookups below read views from that
        // layout, so this call stays first.
        ScreenMenu.setUp(this, R.layout.activity_option, R.string.title_activity_option);
        bluetoothOnView = (ImageView) findViewById(R.id.imageBluetoothOn);
        bluetoothOffView = (ImageView) findViewById(R.id.imageBluetoothOff);
        wifiOnView = (ImageView) findViewById(R.id.imageWiFiOn);
        wifiOffView = (ImageView) findViewById(R.id.imageWiFiOff);
        switchOnView = (ImageView) findViewById(R.id.imageSwitchOn);
        switchOffView = (ImageView) findViewById(R.id.imageSwitchOff);
        // The listener classes call back into a method of this activity, for example
        // OptionRotationClickListener into setAutoRotation.
        findViewById(R.id.btnAirMode).setOnClickListener(new AirModeClickListener(this));
        findViewById(R.id.btnRotation).setOnClickListener(new OptionRotationClickListener(this));
        bluetoothOnView.setOnClickListener(new OptionBluetoothOnClickListener(this));
        bluetoothOffView.setOnClickListener(new OptionBluetoothOffClickListener(this));
        wifiOnView.setOnClickListener(new OptionWifiOnClickListener(this));
        wifiOffView.setOnClickListener(new OptionWifiOffClickListener(this));
        findViewById(R.id.btnTimeout2m).setOnClickListener(new ScreenTime2mClickListener(this));
        findViewById(R.id.btnTimeout10m).setOnClickListener(new ScreenTime10mClickListener(this));
        findViewById(R.id.btnTimeout30m).setOnClickListener(new ScreenTime30mClickListener(this));
        findViewById(R.id.btnBrightness).setOnClickListener(new OptionBrightnessClickListener(this));
        // Tapping the visible half of the switch shows the other half.
        switchOnView.setOnClickListener(new SwitchOffClickListener(this));
        switchOffView.setOnClickListener(new SwitchOnClickListener(this));
        try {
            // getDefaultAdapter() returns null on a device without Bluetooth, and calling
            // isEnabled on that null is what the catch absorbs.
            showState(bluetoothOnView, bluetoothOffView, BluetoothAdapter.getDefaultAdapter().isEnabled());
        } catch (RuntimeException e) {
            // No Bluetooth on this device.
            Log.e("exception", e + "");
        }
        // WiFi state is read from the system only here; afterwards setWiFi updates the icons
        // itself.
        showState(wifiOnView, wifiOffView, wifiManager().isWifiEnabled());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the prompt comes back each time the screen becomes visible
        // until the grant is given; canWrite exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle("Permission Needed")
                    .setMessage("Please click on ALLOW on Write System Settings to change the options.")
                    .setPositiveButton(android.R.string.ok, new OptionWriteSettingsListener(this))
                    .setNegativeButton(android.R.string.cancel, new OptionDialogClickListener(this))
                    .show();
        }
    }

    private WifiManager wifiManager() {
        return (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
    }

    /**
     * Shows the on icon or the off icon in the same place.
     */
    private static void showState(ImageView onView, ImageView offView, boolean on) {
        // INVISIBLE, unlike GONE, keeps the view's layout space, which lets the two icons share
        // one spot.
        onView.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        offView.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
    }

    public void setAirMode(View view) {
        try {
            // From API 17 only the system may switch airplane mode, so the user does it in the
            // system screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            } else {
                // on is the new state: a stored 0 (off) gives true and writes 1; any other stored
                // value gives false and writes 0.
                boolean on = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0;
                Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
                // The broadcast carries the new state in the "state" extra so receivers learn of
                // the change.
                sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
            }
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    public void setAutoRotation(View view) {
        try {
            // Same toggle rule: a stored 1 becomes 0, and 0 or any other value becomes 1.
            boolean on = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
            Toast.makeText(this, getString(on ? R.string.option_rotation_on : R.string.option_rotation_off), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    public void setBluetooth(View view) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // on is the requested state, the inverse of the current one.
            boolean on = !adapter.isEnabled();
            // enable() and disable() only start the change; the icons follow at once.
            if (on) {
                adapter.enable();
            } else {
                adapter.disable();
            }
            showState(bluetoothOnView, bluetoothOffView, on);
            Toast.makeText(this, getString(on ? R.string.option_bluetooth_on : R.string.option_bluetooth_off), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    public void setWiFi(View view) {
        try {
            WifiManager wifi = wifiManager();
            boolean on = !wifi.isWifiEnabled();
            // The icons and toast below show the requested state, set right after the request.
            wifi.setWifiEnabled(on);
            showState(wifiOnView, wifiOffView, on);
            Toast.makeText(this, getString(on ? R.string.option_wifi_on : R.string.option_wifi_off), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    public void setScreenTime2m(View view) {
        setScreenTime(2);
    }

    public void setScreenTime10m(View view) {
        setScreenTime(10);
    }

    public void setScreenTime30m(View view) {
        setScreenTime(30);
    }

    /**
     * SCREEN_OFF_TIMEOUT is in milliseconds, so minutes are multiplied by 60000: 2 becomes 120000,
     * 10 becomes 600000 and 30 becomes 1800000.
     */
    private void setScreenTime(int minutes) {
        try {
            // The write comes first: without write-settings access it throws and no toast shows.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, minutes * 60000);
            // The minute count fills the option_timeout_set format string.
            Toast.makeText(this, getString(R.string.option_timeout_set, minutes), Toast.LENGTH_SHORT).show();
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * Brightness dialog: a SeekBar over the 0-255 range of the system setting, starting at the
     * current value; OptionBrightnessSeekBarListener applies it when the drag ends.
     */
    void showBrightnessDialog() {
        // Set before the seek bar listener is created, because OptionBrightnessSeekBarListener
        // reads these fields when a drag ends.
        window = getWindow();
        contentResolver = getContentResolver();
        // The last known brightness is the fallback, so on the first call a missing setting yields
        // 0.
        brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SeekBar seekBar = new SeekBar(this);
        // Max 255 matches the system brightness range, so seek bar progress maps one to one onto
        // the setting.
        seekBar.setMax(255);
        // Each key press moves the bar by one step.
        seekBar.setKeyProgressIncrement(1);
        seekBar.setProgress(brightness);
        // The builder is passed along so the listener can change its icon.
        seekBar.setOnSeekBarChangeListener(new OptionBrightnessSeekBarListener(this, builder));
        builder.setIcon(R.drawable.brightness_logo)
                .setTitle(getString(R.string.brightness))
                .setView(seekBar)
                .setPositiveButton(getString(R.string.btnOk), new OptionDismissListener(this))
                .show();
    }

    void openActivity(Class cls) {
        ScreenMenu.open(this, cls);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ScreenMenu.inflate(this, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When ScreenMenu.select does not take the item, the superclass handles it.
        return ScreenMenu.select(this, item, exitListener) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does only what ScreenMenu.back does.
        ScreenMenu.back(this);
    }
}
