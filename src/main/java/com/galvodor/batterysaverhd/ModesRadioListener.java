/*
 * Applies a device-settings profile whenever the modes radio group changes by calling the
 * activity's setting methods for whichever profile radio is checked. Prolong, general and sleep
 * each apply a fixed set of toggles, while default restores each setting from its own saved
 * preferences. Every setting call receives the activity's rootView. A failure is logged rather
 * than rethrown, so a call that throws skips the remaining toggles of that pass.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;
import android.widget.RadioGroup;

class ModesRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ModesActivity activity;

    ModesRadioListener(ModesActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {

        try {
            {
                // The checks are separate ifs rather than else-if; prolong leaves auto sync,
                // rotation and GPS as they are.
                if (this.activity.prolongRadio.isChecked()) {
                    this.activity.disableWiFi(this.activity.rootView);
                    this.activity.disableBluetooth(this.activity.rootView);
                    this.activity.setSoundOn(this.activity.rootView);
                    this.activity.setScreenTime15s(this.activity.rootView);
                }
                // General turns Wi-Fi on but Bluetooth off, enables sync and rotation, and is the
                // only profile here that sets the 30 s screen timeout.
                if (this.activity.generalRadio.isChecked()) {
                    this.activity.enableWiFi(this.activity.rootView);
                    this.activity.disableBluetooth(this.activity.rootView);
                    this.activity.enableAutoSync(this.activity.rootView);
                    this.activity.enableAutoRotation(this.activity.rootView);
                    this.activity.setSoundOn(this.activity.rootView);
                    this.activity.setScreenTime30s(this.activity.rootView);
                }
                // Sleep is the only fixed profile that mutes sound; it turns Wi-Fi, Bluetooth,
                // sync and rotation off and uses the 15 s timeout.
                if (this.activity.sleepRadio.isChecked()) {
                    this.activity.disableWiFi(this.activity.rootView);
                    this.activity.disableBluetooth(this.activity.rootView);
                    this.activity.disableAutoSync(this.activity.rootView);
                    this.activity.disableAutoRotation(this.activity.rootView);
                    this.activity.setSoundMute(this.activity.rootView);
                    this.activity.setScreenTime15s(this.activity.rootView);
                }

                // Default is the only branch that touches GPS, and its setting values come from
                // the activity's preference objects rather than being fixed.
                if (this.activity.defaultRadio.isChecked()) {
                    // a NullPointerException while applying the saved options is ignored
                    try {
                        // Each preference is read under the key active with a default of true, so
                        // a setting that was never saved is switched on; e.g. with nothing stored
                        // in wifiPrefs, Wi-Fi is enabled.
                        if (this.activity.bluetoothPrefs.getBoolean("active", true)) {
                            this.activity.enableBluetooth(this.activity.rootView);
                        } else {
                            this.activity.disableBluetooth(this.activity.rootView);
                        }

                        if (this.activity.wifiPrefs.getBoolean("active", true)) {
                            this.activity.enableWiFi(this.activity.rootView);
                        } else {
                            this.activity.disableWiFi(this.activity.rootView);
                        }

                        if (this.activity.gpsPrefs.getBoolean("active", true)) {
                            this.activity.enableGPS(this.activity.rootView);
                        } else {
                            this.activity.disableGPS(this.activity.rootView);
                        }

                        if (this.activity.syncPrefs.getBoolean("active", true)) {
                            this.activity.enableAutoSync(this.activity.rootView);
                        } else {
                            this.activity.disableAutoSync(this.activity.rootView);
                        }

                        if (this.activity.rotationPrefs.getBoolean("active", true)) {
                            this.activity.enableAutoRotation(this.activity.rootView);
                        } else {
                            this.activity.disableAutoRotation(this.activity.rootView);
                        }

                        // The three sound modes are not exclusive: each true flag applies its mode
                        // in order mute, vibrate, on, so if all are true or unsaved the sound ends
                        // up on.
                        if (this.activity.muteModePrefs.getBoolean("active", true)) {
                            this.activity.setSoundMute(this.activity.rootView);
                        }

                        if (this.activity.vibrateModePrefs.getBoolean("active", true)) {
                            this.activity.setSoundVibrate(this.activity.rootView);
                        }

                        if (this.activity.normalModePrefs.getBoolean("active", true)) {
                            this.activity.setSoundOn(this.activity.rootView);
                        }
                    }
                    catch (NullPointerException e) {
                    }
                }
            }


        }
        catch (NullPointerException e) {
            // NullPointerExceptions inside the default block are already swallowed there; this
            // catch handles those from the fixed profiles or from reading the radios.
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
