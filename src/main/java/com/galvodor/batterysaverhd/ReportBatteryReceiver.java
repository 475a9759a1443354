/*
 * Turns each ACTION_BATTERY_CHANGED intent into text on ReportActivity's labels. onReceive reads
 * the raw extras and maps the health and status codes to strings. It then appends the plug type
 * and a charging estimate to the status label, and converts voltage and temperature. Last, it
 * reads the capacity through reflection and appends a discharge estimate. The status label is
 * built by a chain of setText and append calls, so the order of these steps decides what the user
 * sees. The trickle counters and batteryCapacity live on the activity, so they carry over from one
 * broadcast to the next.
 */
package com.galvodor.batterysaverhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.lang.reflect.Constructor;

/**
 * Receives battery broadcasts and writes the results straight into ReportActivity's views and
 * trickle counters: health, status with plug type and time to full, voltage, temperature,
 * technology, level, capacity and estimated time remaining.
 */
class ReportBatteryReceiver
        extends BroadcastReceiver {
    /**
     * Stores the activity whose views and counters every broadcast writes.
     */
    ReportBatteryReceiver(ReportActivity _activity) {
        this.activity = _activity;
    }

    /**
     * Runs on the main thread, so the views can be changed directly. Because
     * ACTION_BATTERY_CHANGED is sticky, the first call comes right after registration.
     */
    public void onReceive(Context context, Intent intent) {
        int level;
        int scale;
        // Level defaults to -1 when the extra is absent. Every estimate below treats it as a
        // percent from 0 to 100.
        int currentLevel = intent.getIntExtra("level", -1);

        // This reads the same extra as currentLevel. level drives the 100% checks, the level label
        // and the capacity maths, while currentLevel feeds only the time-to-full base.
        level = intent.getIntExtra("level", -1);
        scale = intent.getIntExtra("scale", -1);

        int temperature = intent.getIntExtra("temperature", -1);

        // plugged is 0 while running on battery, a BatteryManager plug constant while charging,
        // and -1 here when the extra is missing.
        int chargePlug = intent.getIntExtra("plugged", -1);

        // Voltage arrives in millivolts and defaults to 0, which shows as 0.00 V.
        int voltage = intent.getIntExtra("voltage", 0);
        boolean present = intent.getExtras().getBoolean("present");
        // technology can be null; TextView.setText then shows an empty label.
        String battTechnology = intent.getExtras().getString("technology");

        // At most one of these matches. A plug value of -1 (extra missing) or 0 (running on
        // battery) matches none.
        boolean isUsb = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;

        boolean isAc = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        boolean isWireless = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;

        // The default of -1 matches no BatteryManager health constant, so a missing extra gives an
        // empty label.
        int health = intent.getIntExtra("health", -1);
        // An unmatched health code leaves the label empty. The codes are distinct, so at most one
        // branch assigns.
        String healthString = "";
        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            healthString = context.getString(R.string.cold);
        }
        if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            healthString = context.getString(R.string.dead);
        }
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            healthString = context.getString(R.string.good);
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            healthString = context.getString(R.string.overVoltage);
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            healthString = context.getString(R.string.overHeated);
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            healthString = context.getString(R.string.healthNotKnown);
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthString = context.getString(R.string.healthUnknown);
        }
        this.activity.healthText.setText(healthString);

        // The default of -1 likewise matches no status constant.
        int status = intent.getIntExtra("status", -1);
        // Same pattern as health: an unknown status leaves the label empty. The label is set here
        // and the plug branches below append to it.
        String statusString = "";


        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            statusString = context.getString(R.string.charging);
        }
        if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
            statusString = context.getString(R.string.disCharging);
        }
        if (status == BatteryManager.BATTERY_STATUS_FULL) {
            statusString = context.getString(R.string.batteryFull);
        }
        if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            statusString = context.getString(R.string.notCharging);
        }
        if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
            statusString = context.getString(R.string.statusUnknown);
        }
        // This sets the base text. Every later step either appends to it or starts over with
        // setText.
        this.activity.statusText.setText(statusString);
        // The base for time to full is 104 minus the level, so four units remain even at 100%.
        // Level 80 gives 24: AC at 3 min per unit is 72 min = 1h 12m, and USB or wireless at 5 min
        // per unit is 120 min = 2h 0m.
        int diffLvl = 104 - currentLevel;

        // AC is counted at 3 minutes per unit of diffLvl and USB or wireless at 5. Both pairs are
        // computed even when nothing is plugged in.
        int acHrsLeft = (diffLvl * 3) / 60;
        int acMinLeft = (diffLvl * 3) % 60;

        int usbHrsLeft = (diffLvl * 5) / 60;
        int usbMinLeft = (diffLvl * 5) % 60;

        // The charging estimate is shown only while plugged in. A plug value other than USB, AC or
        // wireless adds nothing.
        if (chargePlug > 0) {
            if (isUsb) {

                this.activity.statusText.append(" (USB)");
                // The label now reads the status word, then the plug tag, then charging_left and
                // the estimate, each on its own line.
                this.activity.statusText.append(("\n" + context.getString(R.string.charging_left) + "\n" + usbHrsLeft + "h " + usbMinLeft + "m"));


                // At 100%, FULL replaces the whole label with only the full message. CHARGING
                // rebuilds the label with a trickle estimate instead.
                if (level == 100) {
                    // This setText drops the status word, the plug tag and the estimate just
                    // appended, leaving only a newline and the full message.
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        this.activity.statusText.setText("\n" + context.getString(R.string.batteryFull));
                    }
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // At 100% the base is 4, plus the activity's USB trickle counter. A
                        // counter of 10 gives 14 min = 0h 14m.
                        int trickleMins = diffLvl + this.activity.usbTrickleMinutes;

                        // The total is split into whole hours and leftover minutes: 24 minutes
                        // gives 0h 24m.
                        int trickleHrsLeft = trickleMins / 60;
                        int trickleMinLeft = trickleMins % 60;

                        // The label is restarted from the status word, so the estimate appended
                        // above is replaced by the trickle estimate.
                        this.activity.statusText.setText(statusString);
                        this.activity.statusText.append(" (USB)");
                        this.activity.statusText.append(("\n" + context.getString(R.string.charging_left) + "\n" + trickleHrsLeft + "h " + trickleMinLeft + "m (Trickle Charge)"));
                        // Each CHARGING broadcast at 100% lowers the counter by one, never below
                        // 3. The shown estimate counts down and then holds at 7 min.
                        this.activity.usbTrickleMinutes = this.activity.usbTrickleMinutes - 1;

                        // From the starting value of 20, the first CHARGING broadcast at 100%
                        // shows 24 min. Each later one shows a minute less, down to 7.
                        if (this.activity.usbTrickleMinutes < 3) {
                            this.activity.usbTrickleMinutes = 3;
                        }
                    }
                }
            } else if (isAc) {

                // At 3 minutes per unit, level 50 gives diffLvl 54, which is 162 min = 2h 42m.
                this.activity.statusText.append(" (AC)");
                this.activity.statusText.append(("\n" + context.getString(R.string.charging_left) + "\n" + acHrsLeft + "h " + acMinLeft + "m"));

                if (level == 100) {
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        // This is the same reset as in the USB branch: only the full message is
                        // left.
                        this.activity.statusText.setText("\n" + context.getString(R.string.batteryFull));
                    }
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        // Same scheme for AC, using its own counter on the activity.
                        int trickleMins = diffLvl + this.activity.acTrickleMinutes;

                        int trickleHrsLeft = trickleMins / 60;
                        int trickleMinLeft = trickleMins % 60;

                        this.activity.statusText.setText(statusString);
                        this.activity.statusText.append(" (AC)");
                        this.activity.statusText.append(("\n" + context.getString(R.string.charging_left) + "\n" + trickleHrsLeft + "h " + trickleMinLeft + "m (Trickle Charge)"));
                        // The AC countdown is floored at 2, so its estimate settles at 6 min.
                        this.activity.acTrickleMinutes = this.activity.acTrickleMinutes - 1;

                        // From the starting value of 10, the shown estimates run 14, 13 and so on
                        // down to 6 min. The counter then goes to 1, is raised back to 2, and the
                        // estimate stays at 6.
                        if (this.activity.acTrickleMinutes < 2) {
                            this.activity.acTrickleMinutes = 2;
                        }
                    }
                }
            } else if (isWireless) {

                // Wireless uses the USB rate of 5 minutes per unit, so level 80 also shows 2h 0m
                // here.
                this.activity.statusText.append(" (Wireless)");
                this.activity.statusText.append(("\n" + context.getString(R.string.charging_left) + "\n" + usbHrsLeft + "h " + usbMinLeft + "m"));

                if (level == 100) {
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {
                        this.activity.statusText.setText("\n" + context.getString(R.string.batteryFull));
                    }
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {

                        // Wireless shares usbTrickleMinutes with the USB branch, so switching
                        // between the two chargers continues one countdown.
                        int trickleMins = diffLvl + this.activity.usbTrickleMinutes;

                        int trickleHrsLeft = trickleMins / 60;
                        int trickleMinLeft = trickleMins % 60;

                        this.activity.statusText.setText(statusString);
                        this.activity.statusText.append(" (Wireless)");
                        this.activity.statusText.append(("\n" + context.getString(R.string.charging_left) + "\n" + trickleHrsLeft + "h " + trickleMinLeft + "m (Trickle Charge)"));
                        // The decrement and the floor of 3 are the same as in the USB branch.
                        this.activity.usbTrickleMinutes = this.activity.usbTrickleMinutes - 1;

                        if (this.activity.usbTrickleMinutes < 3) {
                            this.activity.usbTrickleMinutes = 3;
                        }
                    }
                }
            }
        }
        // Temperature arrives in tenths of a degree Celsius. 312 becomes 31.2 °C and 88.2 °F (°C ×
        // 9/5 + 32). A missing extra (-1) shows as -0.1 °C.
        float celsius = temperature / 10.0f;
        float fahrenheit = (celsius * 9.0f) / 5.0f + 32.0F;
        // Only the Fahrenheit figure goes through String.format. The Celsius label below uses
        // float concatenation, which always prints a dot, as in 25.0.
        String fahrenheitText = String.format("%.1f", fahrenheit);
        // Millivolts become volts with two decimals, so 4123 shows as 4.12 V. String.format uses
        // the default locale, so the decimal separator can be a comma.
        float volt = voltage / 1000.0F;
        String voltageText = String.format("%.2f", volt);
        this.activity.voltageText.setText(voltageText + " V");

        // Both the label and the flag are reset on every broadcast, so a user who switched to
        // Fahrenheit sees Celsius again after the next update.
        this.activity.temperatureText.setText(celsius + " °C");
        this.activity.showingCelsius = true;
        // Celsius is displayed. The listener is handed both the Fahrenheit string and the Celsius
        // value. A new listener replaces the old one on every broadcast.
        this.activity.temperatureText.setOnClickListener(new TemperatureToggleListener(this, fahrenheitText, celsius));

        this.activity.technologyText.setText(battTechnology);
        // The level is shown as received with a percent sign, so a missing extra shows as -1%.
        this.activity.levelText.setText(level + "%");
        // From here on everything is best effort. Any failure is printed and leaves the capacity
        // labels and the remaining-time line as they were.
        try {
            Object powerProfile = null;

            try {
                // PowerProfile is an internal platform class reached by reflection through its
                // Context constructor. If that fails, powerProfile stays null and the lookup below is
                // left to the outer catch.
                Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
                Constructor<?> powerProfileConstructor = powerProfileClass.getConstructor(Context.class);
                powerProfile = powerProfileConstructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The capacity in mAh is stored on the activity, so the activity keeps the last value
            // successfully read.
            this.activity.batteryCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(powerProfile, "battery.capacity");

            // Remaining charge is capacity scaled by level: 3000 mAh at 50% gives 1500 mAh.
            double remainingCapacity = this.activity.batteryCapacity * level / 100.0;
            // A capacity under 100 is treated as having no usable figure, so both labels show a
            // text instead of mAh.
            if (this.activity.batteryCapacity < 100.0) {
                this.activity.capacityText.setText(this.activity.getString(R.string.batteryPower));
                this.activity.remainingCapacityText.setText(this.activity.getString(R.string.batteryPower));
            } else {
                // %.0f rounds to whole mAh, so 2915 mAh at 37% shows a capacity of 2915 mAh and a
                // remaining charge of 1079 mAh (1078.55 rounded).
                this.activity.capacityText.setText(String.format("%.0f", this.activity.batteryCapacity) + " mAh");
                this.activity.remainingCapacityText.setText(String.format("%.0f", remainingCapacity) + " mAh");
            }
            // Remaining time is the level times a per-band minute factor that rises with capacity,
            // from 7 below 1500 mAh to 46 above 4599 mAh. For example, 3000 mAh at 50% gives 50 ×
            // 31 = 1550 min = 25h 50m. This line is appended after the charging text, so the order
            // of the steps above fixes the label layout.
            if (this.activity.batteryCapacity < 1500.0) {
                // This band also takes the sub-100 case above. Level 80 gives 80 × 7 = 560 min =
                // 9h 20m.
                int iHours = (level * 7) / 60;
                int iMins = (level * 7) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 1499.0 && this.activity.batteryCapacity < 1800.0) {
                int iHours = (level * 10) / 60;
                int iMins = (level * 10) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 1799.0 && this.activity.batteryCapacity < 2000.0) {
                int iHours = (level * 12) / 60;
                int iMins = (level * 12) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 1999.0 && this.activity.batteryCapacity < 2200.0) {
                int iHours = (level * 15) / 60;
                int iMins = (level * 15) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 2199.0 && this.activity.batteryCapacity < 2400.0) {
                int iHours = (level * 18) / 60;
                int iMins = (level * 18) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 2399.0 && this.activity.batteryCapacity < 2600.0) {
                int iHours = (level * 21) / 60;
                int iMins = (level * 21) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 2599.0 && this.activity.batteryCapacity < 2800.0) {
                int iHours = (level * 25) / 60;
                int iMins = (level * 25) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 2799.0 && this.activity.batteryCapacity < 3000.0) {
                int iHours = (level * 28) / 60;
                int iMins = (level * 28) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 2999.0 && this.activity.batteryCapacity < 3200.0) {
                int iHours = (level * 31) / 60;
                int iMins = (level * 31) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 3199.0 && this.activity.batteryCapacity < 3400.0) {
                int iHours = (level * 35) / 60;
                int iMins = (level * 35) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 3399.0 && this.activity.batteryCapacity < 3600.0) {
                int iHours = (level * 38) / 60;
                int iMins = (level * 38) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 3599.0 && this.activity.batteryCapacity < 3800.0) {
                int iHours = (level * 41) / 60;
                int iMins = (level * 41) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 3799.0 && this.activity.batteryCapacity < 4000.0) {
                // From 3800 mAh up, the factor rises by only one per band: 42, 43, 44, 45 and 46.
                int iHours = (level * 42) / 60;
                int iMins = (level * 42) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 3999.0 && this.activity.batteryCapacity < 4200.0) {
                int iHours = (level * 43) / 60;
                int iMins = (level * 43) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 4199.0 && this.activity.batteryCapacity < 4400.0) {
                int iHours = (level * 44) / 60;
                int iMins = (level * 44) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 4399.0 && this.activity.batteryCapacity < 4600.0) {
                int iHours = (level * 45) / 60;
                int iMins = (level * 45) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            } else if (this.activity.batteryCapacity > 4599.0) {
                // This top band has no upper limit. A capacity of 5000 mAh at 100% gives 4600 min
                // = 76h 40m.
                int iHours = (level * 46) / 60;
                int iMins = (level * 46) % 60;
                this.activity.statusText.append(("\n" + context.getString(R.string.remaining1) + "\n" + iHours + "h " + iMins + "m"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every write in onReceive goes to this activity; it is set once in the constructor.
     */
    final com.galvodor.batterysaverhd.ReportActivity activity;
}
