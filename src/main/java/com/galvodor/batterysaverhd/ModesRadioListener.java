package com.galvodor.batterysaverhd;

import android.util.Log;
import android.widget.RadioGroup;

/**
 * Applies a preset of device settings for whichever mode radio is checked.
 */
class ModesRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ModesActivity activity;

    ModesRadioListener(ModesActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {

        try {
            {
                // Each mode is tested separately, so if several radios were checked their settings
                // would apply in turn. Saver leaves auto-sync and auto-rotation as they were.
                if (this.activity.saverModeRadio.isChecked()) {
                    this.activity.disableWiFi(this.activity.context);
                    this.activity.disableBluetooth(this.activity.context);
                    this.activity.setSoundOn(this.activity.context);
                    this.activity.setScreenTime15s(this.activity.context);
                }
                // Normal keeps Bluetooth off but turns Wi-Fi, auto-sync and auto-rotation on, with
                // a 30 s screen timeout.
                if (this.activity.normalModeRadio.isChecked()) {
                    this.activity.enableWiFi(this.activity.context);
                    this.activity.disableBluetooth(this.activity.context);
                    this.activity.enableAutoSync(this.activity.context);
                    this.activity.enableAutoRotation(this.activity.context);
                    this.activity.setSoundOn(this.activity.context);
                    this.activity.setScreenTime30s(this.activity.context);
                }
                // Extreme switches off everything it touches and mutes sound.
                if (this.activity.extremeModeRadio.isChecked()) {
                    this.activity.disableWiFi(this.activity.context);
                    this.activity.disableBluetooth(this.activity.context);
                    this.activity.disableAutoSync(this.activity.context);
                    this.activity.disableAutoRotation(this.activity.context);
                    this.activity.setSoundMute(this.activity.context);
                    this.activity.setScreenTime15s(this.activity.context);
                }

                // Custom replays the saved options. A missing key reads as true, so an option that
                // was never saved gets switched on.
                if (this.activity.customModeRadio.isChecked()) {
                    // a NullPointerException while applying the saved options is ignored
                    try {
                        if (this.activity.bluetoothPrefs.getBoolean("active", true)) {
                            this.activity.enableBluetooth(this.activity.context);
                        } else {
                            this.activity.disableBluetooth(this.activity.context);
                        }

                        if (this.activity.wifiPrefs.getBoolean("active", true)) {
                            this.activity.enableWiFi(this.activity.context);
                        } else {
                            this.activity.disableWiFi(this.activity.context);
                        }

                        if (this.activity.gpsPrefs.getBoolean("active", true)) {
                            this.activity.enableGPS(this.activity.context);
                        } else {
                            this.activity.disableGPS(this.activity.context);
                        }

                        if (this.activity.autoSyncPrefs.getBoolean("active", true)) {
                            this.activity.enableAutoSync(this.activity.context);
                        } else {
                            this.activity.disableAutoSync(this.activity.context);
                        }

                        if (this.activity.autoRotationPrefs.getBoolean("active", true)) {
                            this.activity.enableAutoRotation(this.activity.context);
                        } else {
                            this.activity.disableAutoRotation(this.activity.context);
                        }

                        // Sound is applied in the order mute, vibrate, sound on, so when several
                        // flags are true the last one wins. A false flag changes nothing.
                        if (this.activity.mutePrefs.getBoolean("active", true)) {
                            this.activity.setSoundMute(this.activity.context);
                        }

                        if (this.activity.vibratePrefs.getBoolean("active", true)) {
                            this.activity.setSoundVibrate(this.activity.context);
                        }

                        if (this.activity.soundOnPrefs.getBoolean("active", true)) {
                            this.activity.setSoundOn(this.activity.context);
                        }
                    }
                    catch (NullPointerException e) {
                    }
                }
            }


        }
        catch (NullPointerException e) {
            Log.e("exception", e+"");
        }
        catch (IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e)
        {
            Log.e("exception", e+"");
        }
        catch (Exception e) {
            Log.e("exception", e+"");
        }
        catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }
}
