/*
 * Shows a screen of power modes and, on each create, records whether Bluetooth, Wi-Fi, GPS, master
 * sync, auto-rotation, each ringer mode and a connected mobile link are on, writing one boolean
 * per private preferences file before handing radio-group changes to ModesRadioListener. Public
 * methods taking a View switch single features on, off or to the opposite state, and set fixed
 * screen timeouts and ringer modes. Where a feature is not set directly, they open a system
 * settings screen or reach a hidden connectivity method by reflection. Most steps sit in their own
 * try block that logs or drops the failure, so a missing service or permission in one step does
 * not stop the steps after it. onStart asks for write-settings access on Android 6.0 and up. The
 * options menu moves to other screens with slide animations, first loading an interstitial ad for
 * two of them into the one shared interstitialAd field.
 */
package com.galvodor.batterysaverhd;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ModesActivity extends AppCompatActivity {
    /**
     * Looked up in onCreate after the guarded layout setup; of the four, only prolongRadio is
     * changed here, by gaining a drawable.
     */
    RadioButton prolongRadio, generalRadio, sleepRadio, defaultRadio;
    /**
     * Its checked-change events go to a ModesRadioListener built with this activity, attached at
     * the end of onCreate.
     */
    RadioGroup modeGroup;
    /**
     * One handle per feature, each naming its own file with a single boolean under "active". The
     * Bluetooth, GPS and ringer handles are taken before their state read, while Wi-Fi, sync,
     * rotation and mobile data are taken after it, so those four can stay null for the activity's
     * life when their read throws. A file whose write is skipped keeps whatever an earlier create
     * stored there.
     */
    SharedPreferences bluetoothPrefs, wifiPrefs, gpsPrefs, rotationPrefs, syncPrefs, muteModePrefs, vibrateModePrefs, normalModePrefs, mobileDataPrefs;
    View rootView;
    /**
     * Shared by both ad loaders and showInterstitialAd: each load call replaces it with a new ad,
     * and it is null until one of them has run.
     */
    InterstitialAd interstitialAd;
    /**
     * Built once with this activity and attached to both buttons of the exit dialog in the options
     * menu.
     */
    DialogInterface.OnClickListener exitListener = new ModesExitListener(this);


    // Toggles mobile data through the hidden setMobileDataEnabled method of the connectivity service
    private void setMobileDataReflective(Context context, boolean enabled) {
        // Goes through the private mService field of the connectivity manager to the service
        // object behind it, then looks up setMobileDataEnabled(boolean) on that object's own
        // class. Any of the five caught reflective failures is printed and the call returns with
        // nothing changed, while other runtime exceptions, such as a SecurityException from
        // setAccessible, go on to the caller.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            // The field is looked up by name on the manager's runtime class, and getDeclaredField
            // only sees fields declared in that exact class, so a field held by a superclass gives
            // NoSuchFieldException.
            Field declaredField = Class.forName(connectivityManager.getClass().getName()).getDeclaredField("mService");
            declaredField.setAccessible(true);
            Object service = declaredField.get(connectivityManager);
            Method declaredMethod = Class.forName(service.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            declaredMethod.setAccessible(true);
            // A failure thrown inside the service, for example a refused permission, arrives
            // wrapped in InvocationTargetException and is only printed.
            declaredMethod.invoke(service, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        } catch (NoSuchFieldException e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Starts cls as an explicit class within this app, then calls the overridden finish below, so
     * leaving through this method sets the slide-right pending transition.
     */
    void navigateTo(Class cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }

    /**
     * Builds and shows a two-button dialog on every call; OK gets a listener built with this
     * activity and thisPackage, Cancel one built with this activity, and what each button does is
     * decided in those listeners.
     */
    public void showPermissionDialog(String title, String message, final String writeSettings, final int requestCode, final String thisPackage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new ModesDialogPositiveListener(this, thisPackage))
                .setNegativeButton(android.R.string.cancel, new ModesRestartDialogListener(this));
                AlertDialog dialog = builder.create();    // Create the AlertDialog
                dialog.show();
            }

    /**
     * Writes only when the current value is exactly 1, so a value already 0 or missing is left as
     * it is and no write is attempted.
     */
    public void disableAutoRotation(View view) {
        try {
            // Same key as Settings.System.ACCELEROMETER_ROTATION: 1 is on, 0 is off, and a missing
            // value reads as 0. The write needs write-settings access, and without it the
            // exception is logged.
            if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
                Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 0);
            }
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * The master switch covers every account and provider at once; changing it needs the
     * WRITE_SYNC_SETTINGS permission, and a refusal arrives as SecurityException and is logged.
     */
    public void disableAutoSync(View view) {
        try {
            if (ContentResolver.getMasterSyncAutomatically()) {
                ContentResolver.setMasterSyncAutomatically(false);
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void disableBluetooth(View view) {
        try {
            // getDefaultAdapter gives null on hardware without Bluetooth, so isEnabled then throws
            // NullPointerException, which the first handler logs.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter.isEnabled()) {
                // disable starts the switch-off asynchronously, so the adapter can still report
                // enabled right after this call.
                defaultAdapter.disable();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void disableGPS(View view) {
        try {
            // The secure value lists enabled location providers separated by commas, so contains
            // acts as a substring test: for "network,gps" the location screen opens, for "network"
            // nothing happens. A missing value comes back null, contains throws
            // NullPointerException, and it is logged with no screen shown.
            String providers = Settings.Secure.getString(getContentResolver(), "location_providers_allowed");
            if (providers.contains("gps")) {
                // The provider itself is not changed here; the system location screen is opened
                // for the user to do it.
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void disableMobData(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
        } else {
            // Below API 20, mobile data counts as on only when its link state is CONNECTED, so a
            // connecting or suspended link skips the call. getNetworkInfo gives null on devices
            // without mobile networking, and the NullPointerException is logged.
            try {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                boolean enabled = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
                if (enabled) {
                    try {
                        // Unlike setMobileDataReflective, which goes through the inner service
                        // object, this calls the hidden method on the connectivity manager class
                        // itself, passing false.
                        Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                        setMobileDataEnabledMethod.setAccessible(true);
                        setMobileDataEnabledMethod.invoke(cm, false);
                    } catch (InvocationTargetException e2) {
                        e2.printStackTrace();
                    } catch (NoSuchMethodException e3) {
                        e3.printStackTrace();
                    } catch (IllegalAccessException e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (NullPointerException npe) {
                Log.e("exception", "" + npe);
            }
        }
    }

    public void disableWiFi(View view) {
        try {
            WifiManager wifiManager = ((WifiManager) getApplication().getApplicationContext().getSystemService(WIFI_SERVICE));
            wifiManager.getConnectionInfo();
            boolean wifiEnabled = wifiManager.isWifiEnabled();
            if (wifiEnabled) {
                // setWifiEnabled needs the CHANGE_WIFI_STATE permission and only starts the
                // change, so isWifiEnabled can still return true just after it.
                wifiManager.setWifiEnabled(false);
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    /**
     * Writes 1 whenever the value is anything else, so a missing value, read as 0, is replaced
     * with 1.
     */
    public void enableAutoRotation(View view) {
        try {
            if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) != 1) {
                Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 1);
            }
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * Turns on the same global switch that disableAutoSync turns off, and only when it is
     * currently off.
     */
    public void enableAutoSync(View view) {
        try {
            if (!ContentResolver.getMasterSyncAutomatically()) {
                ContentResolver.setMasterSyncAutomatically(true);
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    /**
     * Mirrors disableBluetooth: a null adapter is logged, and enable returns before the radio is
     * actually on.
     */
    public void enableBluetooth(View view) {
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (!defaultAdapter.isEnabled()) {
                defaultAdapter.enable();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void enableGPS(View view) {
        try {
            // A null providers value throws here and is logged, so no screen opens; otherwise the
            // screen opens only when "gps" does not appear in the list.
            if (!Settings.Secure.getString(getContentResolver(), "location_providers_allowed").contains("gps")) {
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void enableMobData(View view) {
        // From API 20 no switch is flipped here: the data usage screen of the system settings app
        // is opened for the user, with no check of the current state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Intent mobileIntent = new Intent();
            // Explicit component in the system settings package, so the screen opens only if that
            // activity exists under this exact name; otherwise the failure is logged.
            mobileIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            try {
                startActivity(mobileIntent);
            } catch (ActivityNotFoundException e) {
                Log.e("exception", e + "");
            }
        } else {
            // Below API 20 the reflective path through the inner service is used, and only when
            // the mobile link is not CONNECTED; a null NetworkInfo on devices without mobile
            // networking is logged.
            try {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                boolean enabled = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
                if (!enabled) {
                    setMobileDataReflective(this, true);
                }
            } catch (NullPointerException npe) {
                Log.e("exception", "" + npe);
            }
        }
    }

    public void enableWiFi(View view) {
        try {
            WifiManager wifiManager = ((WifiManager) getApplication().getApplicationContext().getSystemService(WIFI_SERVICE));
            wifiManager.getConnectionInfo();
            // Every exception in this method is dropped without a log, unlike its disable
            // counterpart.
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Finishes without the slide-right transition of the override below.
     */
    void closeActivity() {
        super.finish();
    }

    @Override
    public void finish() {
        // Every call through this override, including the one inside navigateTo, sets the
        // slide-right pair for the exit; closeActivity and the menu paths call super.finish
        // directly and set no pair here.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to a new FirstActivity; super.onBackPressed is not called, and
        // navigateTo has already finished this activity before the further super.finish.
        navigateTo(FirstActivity.class);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // Layout, banner ad and action bar setup share one guarded block, so a failure such as
        // getSupportActionBar giving null for a theme without an action bar skips the rest of that
        // setup, while the state snapshots below still run.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_modes);
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // A fresh ad request is built and loaded into the banner on every create.
            mAdView.loadAd(adRequest);
            ActionBar ab = getSupportActionBar();
            ab.setHomeAsUpIndicator(R.drawable.back_w);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setTitle(getString(R.string.title_activity_modes));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        // These lookups sit outside any try block, so they depend on setContentView above having
        // set a layout with these ids.
        prolongRadio = (RadioButton) findViewById(R.id.radProlong);
        generalRadio = (RadioButton) findViewById(R.id.radGeneral);
        sleepRadio = (RadioButton) findViewById(R.id.radSleep);
        defaultRadio = (RadioButton) findViewById(R.id.radDefault);
        modeGroup = (RadioGroup) findViewById(R.id.radGroup);
        Drawable drawable = this.getResources().getDrawable(R.drawable.heart);
        // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right-hand slot, so
        // the heart sits after the label at its own intrinsic size.
        prolongRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        try {
            // Each state is snapshotted into its own private preferences file under the key
            // "active": 1 Bluetooth, 2 Wi-Fi, 3 GPS, 4 sync, 5 rotation, 6 mute, 7 vibrate, 8
            // normal ringer, 9 mobile data. The field is assigned before the state read, so on a
            // device without Bluetooth bluetoothPrefs is still set and Custom mode goes on.
            bluetoothPrefs = getSharedPreferences("OURINFO1", MODE_PRIVATE);
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean bluetoothEnabled = mBluetoothAdapter.isEnabled();
            SharedPreferences.Editor peb = bluetoothPrefs.edit();
            if (bluetoothEnabled) {
                peb.putBoolean("active", true);
            } else {
                peb.putBoolean("active", false);
            }
            // commit writes to storage before returning, so this snapshot is stored before the
            // next block reads its feature.
            peb.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            WifiManager wifiManager = ((WifiManager) getApplication().getApplicationContext().getSystemService(WIFI_SERVICE));
            boolean wifiEnabled = wifiManager.isWifiEnabled();
            // Here the handle is taken after isWifiEnabled, so a failed read leaves wifiPrefs null
            // as well as skipping the write.
            wifiPrefs = getSharedPreferences("OURINFO2", MODE_PRIVATE);
            SharedPreferences.Editor pew = wifiPrefs.edit();
            if (wifiEnabled) {
                pew.putBoolean("active", true);
            } else {
                pew.putBoolean("active", false);
            }
            pew.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            // When the providers value is missing, the contains call throws, nothing is written,
            // and the file keeps whatever an earlier create stored.
            gpsPrefs = getSharedPreferences("OURINFO3", MODE_PRIVATE);
            String providers = Settings.Secure.getString(getContentResolver(), "location_providers_allowed");
            boolean gpsEnabled = providers.contains("gps");
            SharedPreferences.Editor peg = gpsPrefs.edit();
            if (gpsEnabled) {
                peg.putBoolean("active", true);
            } else {
                peg.putBoolean("active", false);
            }
            peg.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            Settings.System.getInt(getContentResolver(), "airplane_mode_on", 0);
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            boolean enabled = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            boolean syncEnabled = ContentResolver.getMasterSyncAutomatically();
            // As with Wi-Fi, the handle comes after the read, so a failed read leaves syncPrefs
            // null.
            syncPrefs = getSharedPreferences("OURINFO4", MODE_PRIVATE);
            SharedPreferences.Editor pes = syncPrefs.edit();
            if (syncEnabled) {
                pes.putBoolean("active", true);
            } else {
                pes.putBoolean("active", false);
            }
            pes.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            //get auto-rotate setting
            int isRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // Only exactly 1 counts as enabled, matching the tests in the rotation toggles; a
            // missing value is stored as false.
            boolean rotationEnabled = (isRotation == 1);
            rotationPrefs = getSharedPreferences("OURINFO5", MODE_PRIVATE);
            SharedPreferences.Editor per = rotationPrefs.edit();
            if (rotationEnabled) {
                per.putBoolean("active", true);
            } else {
                per.putBoolean("active", false);
            }
            per.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            //get ringer mode
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            muteModePrefs = this.getSharedPreferences("OURINFO6", MODE_PRIVATE);
            vibrateModePrefs = this.getSharedPreferences("OURINFO7", MODE_PRIVATE);
            normalModePrefs = this.getSharedPreferences("OURINFO8", MODE_PRIVATE);
            SharedPreferences.Editor pem = muteModePrefs.edit();
            SharedPreferences.Editor pev = vibrateModePrefs.edit();
            SharedPreferences.Editor pen = normalModePrefs.edit();
            // Each known ringer mode writes true to its own file and false to the other two; for
            // vibrate, OURINFO7 gets true and OURINFO6 and OURINFO8 get false. Mute and vibrate
            // are committed inside each case and normal after the switch. Any other mode value
            // puts nothing, so all three files keep their earlier contents.
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    pem.putBoolean("active", true);
                    pev.putBoolean("active", false);
                    pen.putBoolean("active", false);
                    pem.commit();
                    pev.commit();

                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    pev.putBoolean("active", true);
                    pem.putBoolean("active", false);
                    pen.putBoolean("active", false);
                    pem.commit();
                    pev.commit();

                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    pen.putBoolean("active", true);
                    pem.putBoolean("active", false);
                    pev.putBoolean("active", false);
                    pem.commit();
                    pev.commit();

                    break;
            }
            // Committed after the switch on every path, including the one where no case matched
            // and this editor holds no change.
            pen.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        try {
            // Only a CONNECTED mobile link counts as on, the same test the mobile data toggles
            // use; without mobile networking getNetworkInfo gives null, the NullPointerException
            // is logged, and mobileDataPrefs stays null.
            boolean mobStatus = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
            mobileDataPrefs = this.getSharedPreferences("OURINFO9", MODE_PRIVATE);
            SharedPreferences.Editor en = mobileDataPrefs.edit();
            if (mobStatus) {
                en.putBoolean("active", true);
            } else if (!mobStatus) {
                en.putBoolean("active", false);
            }
            en.commit();
        } catch (NullPointerException | IllegalStateException | SecurityException e2) {
            Log.e("exception", e2 + "");
        } catch (RuntimeException e3) {
            Log.e("exception", e3 + "");
        } catch (Exception e4) {
            Log.e("exception", e4 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
        // The listener is attached only after every snapshot block above has run, so any checked
        // change it receives comes after those commits.
        modeGroup.setOnCheckedChangeListener(new ModesRadioListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.menu_first, menu);
        // Each id must exist in the inflated menu, since findItem gives null otherwise and setIcon
        // would then throw; the icons set here replace those from the menu resource.
        menu.findItem(R.id.action_report).setIcon(R.drawable.report_5);
        menu.findItem(R.id.action_rateapp).setIcon(R.drawable.star_3);
        menu.findItem(R.id.menu_settings).setIcon(R.drawable.settings_icon_3);
        menu.findItem(R.id.action_fb).setIcon(R.drawable.fo_logo);
        menu.findItem(R.id.action_whatsapp).setIcon(R.drawable.ws);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true and any other id goes to the superclass. Screens opened
        // from here slide in from the left on API 16 and up, where
        // ActivityOptions.makeCustomAnimation exists, and open plainly below that; either way
        // super.finish then closes this activity without the slide-right pair of the override.
        switch(item.getItemId()) {
            case R.id.menu_settings:
                try {
                    // A new interstitial starts loading before the settings screen opens; the load
                    // finishes asynchronously and its events go to ModesAdListener.
                    loadOptionsAd();

                    // The ad loader and the inner try blocks catch their own exceptions, so only
                    // an Error thrown while starting the screen reaches the outer handlers.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        try {
                            startActivity(new Intent(this, OptionActivity.class),
                                    ActivityOptions.makeCustomAnimation(
                                            this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                            super.finish();
                        } catch (Exception e6) {
                            Log.e("exception", "" + e6);
                        }
                    } else {
                        try {
                            startActivity(new Intent(this, OptionActivity.class));
                            super.finish();
                        } catch (Exception e5) {
                            Log.e("exception", "" + e5);
                        }
                    }
                } catch (NullPointerException | IllegalStateException | SecurityException e) {
                    Log.e("exception", e + "");
                } catch (RuntimeException e2) {
                    Log.e("exception", e2 + "");
                } catch (Exception e3) {
                    Log.e("exception", e3 + "");
                } catch (Throwable thw) {
                    Log.e("exception", thw + "");
                    thw.printStackTrace();
                }
                return true;
            // Opens the same ReportActivity as action_report below, by the same two paths.
            case R.id.menu_report:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(
                                        this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e6) {
                        Log.e("exception", "" + e6);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e2) {
                        Log.e("exception", e2 + "");
                    } catch (Exception e3) {
                        Log.e("exception", e3 + "");
                    } catch (Throwable thw) {
                        Log.e("exception", thw + "");
                        thw.printStackTrace();
                    }
                }
                return true;
            case R.id.menu_more_app:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, MoreActivity.class),
                                ActivityOptions.makeCustomAnimation(
                                        this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e6) {
                        Log.e("exception", "" + e6);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, MoreActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e2) {
                        Log.e("exception", e2 + "");
                    } catch (Exception e3) {
                        Log.e("exception", e3 + "");
                    } catch (Throwable thw) {
                        Log.e("exception", thw + "");
                        thw.printStackTrace();
                    }
                }
                return true;
            case R.id.action_rateapp:
                // Rating, the social page and sharing are handed to AppActions with this activity,
                // and this screen is not finished for them.
                AppActions.openRatePage(this);
                return true;
            case R.id.action_report:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, ReportActivity.class),
                                ActivityOptions.makeCustomAnimation(
                                        this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e) {
                        Log.e("exception", "" + e);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, ReportActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e2) {
                        Log.e("exception", e2 + "");
                    } catch (Exception e3) {
                        Log.e("exception", e3 + "");
                    } catch (Throwable thw) {
                        Log.e("exception", thw + "");
                        thw.printStackTrace();
                    }
                }
                return true;
            case R.id.action_fb:
                AppActions.openFacebookPage(this);
                return true;
            case R.id.action_whatsapp:
                AppActions.shareOnWhatsApp(this);
                return true;
            case R.id.menu_exit:
                // Both buttons share exitListener, which receives the pressed button through the
                // which argument of its onClick.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.exitSure));
                builder.setPositiveButton(getString(R.string.btnOk), exitListener);
                builder.setNegativeButton(getString(R.string.btnCancel), exitListener);
                builder.show();
                return true;
            case R.id.menu_about:
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, AboutActivity.class), ActivityOptions.makeCustomAnimation(
                                this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e6) {
                        Log.e("exception", "" + e6);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, AboutActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e2) {
                        Log.e("exception", e2 + "");
                    } catch (Exception e3) {
                        Log.e("exception", e3 + "");
                    } catch (Throwable thw) {
                        Log.e("exception", thw + "");
                        thw.printStackTrace();
                    }
                }
                return true;
            case android.R.id.home:
                // Up navigation behaves like back: a new FirstActivity is started and this one
                // finished.
                navigateTo(FirstActivity.class);
                super.finish();
                return true;
            case R.id.menu_language:
                // The locale interstitial replaces any earlier ad in interstitialAd before the
                // language screen starts; this call sits outside a try, but loadLocaleAd handles
                // its own failures.
                loadLocaleAd();
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    try {
                        startActivity(new Intent(this, LocaleActivity.class),
                                ActivityOptions.makeCustomAnimation(
                                        this, R.anim.slide_in_left, R.anim.slide_out_left).toBundle());
                        super.finish();
                    } catch (Exception e6) {
                        Log.e("exception", "" + e6);
                    }
                } else {
                    try {
                        startActivity(new Intent(this, LocaleActivity.class));
                        super.finish();
                    } catch (NullPointerException | IllegalStateException | SecurityException e) {
                        Log.e("exception", e + "");
                    } catch (RuntimeException e2) {
                        Log.e("exception", e2 + "");
                    } catch (Exception e3) {
                        Log.e("exception", e3 + "");
                    } catch (Throwable thw) {
                        Log.e("exception", thw + "");
                        thw.printStackTrace();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        // Code 1 is the code onStart uses. The platform gives permission and grantResults the same
        // length, so the loop reads them in step; an interrupted request arrives with both arrays
        // empty and nothing is printed.
        switch (requestCode) {
            case 1: {
                // Log the result of each requested permission
                for (int i = 0; i < permission.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        System.out.println("Permissions --> " + "Permission Granted: " + permission[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        System.out.println("Permissions --> " + "Permission Denied: " + permission[i]);
                    }
                }
            }
            break;
            default: {
                // Any other request code is passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permission, grantResults);
            }
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            // Settings.System.canWrite and checkSelfPermission exist from API 23, so below that
            // nothing is checked or asked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    // Runs on every start while writing is not allowed, so coming back to this
                    // screen shows the dialog again until access is given.
                    showPermissionDialog("Permission Needed", "Please click on ALLOW on Write System Settings to view the details.", Manifest.permission.WRITE_SETTINGS, 1, getPackageName());
                }
                // The standard permission check runs as well, and when WRITE_SETTINGS is reported
                // as not granted a request with code 1 is made, whose result
                // onRequestPermissionsResult prints.
                int writeSettingsPerm = checkSelfPermission(Manifest.permission.WRITE_SETTINGS);
                List<String> listPermissionsNeeded = new ArrayList<>();
                if (writeSettingsPerm != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_SETTINGS);
                }
                if (!listPermissionsNeeded.isEmpty()) {
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                }
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void loadLocaleAd() {

        try {
            // Each call builds a new ad in the shared field, dropping the one from any earlier
            // call; loadAd returns before the ad is ready, and isLoaded stays false until it is,
            // which showInterstitialAd checks.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_locale));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // Load events for this ad go to a ModesLocaleAdListener built with this activity.
            interstitialAd.setAdListener(new ModesLocaleAdListener(this));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void setAutoRotation(View view) {
        try {
            // Flips rather than sets: exactly 1 becomes 0, and any other value, a missing one read
            // as 0 included, becomes 1. Without write access the exception is logged.
            if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1) {
                Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 0);
            } else {
                Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 1);
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void setAutoSync(View view) {
        try {
            // Writes the opposite of the current master switch; every failure, a missing sync
            // permission included, is dropped without a log.
            boolean syncEnabled = !ContentResolver.getMasterSyncAutomatically();
            ContentResolver.setMasterSyncAutomatically(syncEnabled);
        } catch (Exception e) {

        }
    }

    public void setBluetooth(View view) {
        try {
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            // Off becomes a request to enable and on a request to disable; both are asynchronous,
            // and a null adapter is logged.
            boolean bluetoothEnabled = defaultAdapter.isEnabled();
            if (!bluetoothEnabled) {
                defaultAdapter.enable();
            } else if (bluetoothEnabled) {
                defaultAdapter.disable();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void setGPS(View view) {
        try {
            // Either state opens the same location settings screen, so the read only decides
            // whether a screen opens at all: a missing providers value throws and is logged
            // instead.
            boolean gpsStatus = Settings.Secure.getString(getContentResolver(), "location_providers_allowed").contains("gps");
            if (!gpsStatus) {
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            } else if (gpsStatus) {
                startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void setMobData(View view) {
        // From API 20, as in enableMobData, only the data usage screen is opened. Below it, a link
        // that is not CONNECTED gets true through setMobileDataReflective, and a CONNECTED one
        // gets false through the hidden method on the manager class, as in disableMobData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Intent mobileIntent = new Intent();
            mobileIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            try {
                startActivity(mobileIntent);
            } catch (ActivityNotFoundException e) {
                Log.e("exception", e + "");
            }
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                boolean mobStatus = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
                if (!mobStatus) {
                    setMobileDataReflective(this, true);
                } else if (mobStatus) {
                    try {
                        Method setMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
                        setMobileDataEnabledMethod.setAccessible(true);
                        setMobileDataEnabledMethod.invoke(cm, false);
                    } catch (InvocationTargetException e2) {
                        e2.printStackTrace();
                    } catch (NoSuchMethodException e3) {
                        e3.printStackTrace();
                    } catch (IllegalAccessException e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (NullPointerException | IllegalStateException | SecurityException e5) {
                Log.e("exception", "" + e5);
            } catch (RuntimeException e6) {
                Log.e("exception", "" + e6);
            } catch (Exception e7) {
                Log.e("exception", "" + e7);
            } catch (Throwable thw) {
                Log.e("exception", "" + thw);
                thw.printStackTrace();
            }
        }
    }

    public void setScreenTime10m(View view) {
        try {
            // The screen_off_timeout value is in milliseconds, so 600000 ms is 10 minutes; writing
            // it needs write-settings access, and a refusal is logged.
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", 600000);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    public void setScreenTime15s(View view) {
        try {
            // 15000 ms is 15 seconds.
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", 15000);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    public void setScreenTime1m(View view) {
        try {
            // 60000 ms is one minute.
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", 60000);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    public void setScreenTime2m(View view) {
        try {
            // 120000 ms is two minutes.
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", 120000);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    public void setScreenTime30m(View view) {
        try {
            // 1800000 ms is 30 minutes, that is 30 × 60 × 1000.
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", 1800000);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    public void setScreenTime30s(View view) {
        try {
            // 30000 ms is 30 seconds.
            Settings.System.putInt(getContentResolver(), "screen_off_timeout", 30000);
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    public void setSoundMute(View view) {
        try {
            AudioManager audioman = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // From Android 7.0, ringer changes that would toggle Do Not Disturb need Do Not
            // Disturb access, and the SecurityException thrown without it is dropped here with no
            // log.
            audioman.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } catch (Exception e) {

        }
    }

    public void setSoundOn(View view) {
        try {
            AudioManager audioman = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Any failure is dropped without a log, as in the other two ringer setters.
            audioman.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (Exception e) {

        }
    }

    public void setSoundVibrate(View view) {
        try {
            AudioManager audioman = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioman.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } catch (Exception e) {

        }
    }

    public void setWiFi(View view) {
        try {
            WifiManager mainWifiObj = (WifiManager) getApplication().getApplicationContext().getSystemService(WIFI_SERVICE);
            mainWifiObj.getConnectionInfo();
            // Toggles Wi-Fi from its current state; setWifiEnabled only starts the change, and
            // every failure is dropped without a log.
            boolean wifiStatus = mainWifiObj.isWifiEnabled();
            if (!wifiStatus) {
                mainWifiObj.setWifiEnabled(true);
            } else if (wifiStatus) {
                mainWifiObj.setWifiEnabled(false);
            }
        } catch (Exception e) {

        }
    }

    public void loadOptionsAd() {

        try {
            interstitialAd = new InterstitialAd(this);
            // Same flow as loadLocaleAd but with the options ad unit id, and the events go to
            // ModesAdListener instead.
            interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_banishbhaskar_window_options));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new ModesAdListener(this));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }

    public void showInterstitialAd() {
        try {
            // Shows only a fully loaded ad, so a call while loading or after a failed load does
            // nothing; if neither loader has run yet, the field is null and the
            // NullPointerException is logged.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e2) {
            Log.e("exception", e2 + "");
        } catch (Exception e3) {
            Log.e("exception", e3 + "");
        } catch (Throwable thw) {
            Log.e("exception", thw + "");
            thw.printStackTrace();
        }
    }
}
