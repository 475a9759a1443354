/*
 * Each broadcast is decoded into level, plug type and status, then written to
 * ChargeScreenActivity's views in a fixed order. That order is level text, capacity and estimates
 * from the hidden power profile, then status and time to full, then the charger icon and the stage
 * indicators. ChargeIconUpdater comes last. The two trickle countdowns are the only state kept
 * between broadcasts.
 */
package com.galvodor.batterysaverhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Constructor;

/**
 * Turns battery-change broadcasts into the charging screen's views, through its getters: level,
 * status with charger type, time to full or remaining time, capacity, usage estimates, charger
 * icon, the fast/full/trickle stages, and the stepping battery icon.
 */
class BatteryStateReceiver extends BroadcastReceiver {

    final ChargeScreenActivity activity;
    /**
     * Receives the level as the last step of each broadcast.
     */
    final ChargeIconUpdater iconUpdater;

    /**
     * Trickle countdowns in minutes, used at level 100 while the status is still charging; the USB
     * value is also used for wireless. As in BatteryReceiver, they start at 20 and 10 and only
     * decrease, down to floors of 3 and 2.
     */
    private int usbTrickleMinutes = 20;
    private int acTrickleMinutes = 10;

    /**
     * Upper capacity bounds in mAh and the discharge minutes per percent of charge for each band,
     * the same table as BatteryReceiver.updateRemainingTimes; 4600 mAh and above gets 46.
     */
    private static final int[] CAPACITY_BOUNDS = {1500, 1800, 2000, 2200, 2400, 2600, 2800, 3000,
            3200, 3400, 3600, 3800, 4000, 4200, 4400, 4600};
    private static final int[] MINUTES_PER_PERCENT = {7, 10, 12, 15, 18, 21, 25, 28, 31, 35, 38, 41,
            42, 43, 44, 45, 46};

    BatteryStateReceiver(ChargeScreenActivity activity, ChargeIconUpdater iconUpdater) {
        this.activity = activity;
        this.iconUpdater = iconUpdater;
    }

    /**
     * Integer hours and the leftover minutes: 135 becomes "2h 15m" and 0 becomes "0h 0m".
     */
    static String hoursMinutes(int minutes) {
        return minutes / 60 + "h " + minutes % 60 + "m";
    }

    /**
     * Discharge minutes per percent of charge for the capacity's band.
     */
    static int minutesPerPercent(double capacity) {
        // Counts how many bounds the capacity has reached. For example, 2100 mAh passes 1500, 1800
        // and 2000, stops at 2200 and gets band 3, rate 15. The loop stops at
        // CAPACITY_BOUNDS.length, one less than the rate table's length, so the index stays in
        // range.
        int band = 0;
        while (band < CAPACITY_BOUNDS.length && capacity >= CAPACITY_BOUNDS[band]) {
            band++;
        }
        return MINUTES_PER_PERCENT[band];
    }

    /**
     * Fills the usage estimates and the remaining-time line from the capacity band's rate, with
     * the same usage fractions as BatteryReceiver: standby 7/4, call 3/10, mobile data 1/4, Wi-Fi
     * 7/20, video 8/25, audio 16/25 and browsing 4/20 of the discharge time.
     */
    void updateRemainingTimes(double capacity, int level) {
        // Example: 3000 mAh at 50 % gives rate 31, since 3000 passes the 3000 bound. The discharge
        // time is then 1550 minutes, "25h 50m", and standby is 1550 * 7 / 4 = 2712 minutes, "45h
        // 12m".
        int rate = minutesPerPercent(capacity);
        // Each product is computed in int before dividing, so fractions of a minute are dropped.
        activity.getStandbyText().setText(hoursMinutes(rate * level * 7 / 4));
        activity.getPhoneCallText().setText(hoursMinutes(rate * level * 3 / 10));
        activity.getMobileDataText().setText(hoursMinutes(rate * level / 4));
        activity.getWifiText().setText(hoursMinutes(rate * level * 7 / 20));
        activity.getMoviesText().setText(hoursMinutes(rate * level * 8 / 25));
        activity.getMusicText().setText(hoursMinutes(rate * level * 16 / 25));
        activity.getInternetText().setText(hoursMinutes(rate * level * 4 / 20));
        // This overwrites the status line and time text; when charging on a known charger,
        // onReceive replaces both again afterwards.
        activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
        activity.getTimeFullText().setText(hoursMinutes(rate * level));
    }

    /**
     * A reached stage shows its highlighted ("1") icon and a green label; otherwise the plain icon
     * and a grey label.
     */
    private static void showStage(ImageView plain, ImageView reachedImage, TextView label, boolean reached) {
        // The two images swap visibility rather than one image changing its drawable; INVISIBLE
        // keeps their layout space.
        plain.setVisibility(reached ? View.INVISIBLE : View.VISIBLE);
        reachedImage.setVisibility(reached ? View.VISIBLE : View.INVISIBLE);
        label.setTextColor(reached ? Color.rgb(46, 125, 50) : Color.GRAY);
    }

    private static void showLine(ImageView grey, ImageView green, boolean reached) {
        grey.setVisibility(reached ? View.INVISIBLE : View.VISIBLE);
        green.setVisibility(reached ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Any positive plug value counts as plugged. One matching none of the three types
            // keeps the battery icon and plain status text but still lights the fast stage.
            boolean plugged = chargePlug > 0;
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            boolean wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;

            // At most one status constant can match; an unlisted or missing status leaves the text
            // empty.
            String chargingStatus = "";
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                chargingStatus = context.getString(R.string.charging);
            }
            if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                chargingStatus = context.getString(R.string.disCharging);
            }
            if (status == BatteryManager.BATTERY_STATUS_FULL) {
                chargingStatus = context.getString(R.string.batteryFull);
            }
            if (status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                chargingStatus = context.getString(R.string.notCharging);
            }
            if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                chargingStatus = context.getString(R.string.statusUnknown);
            }

            activity.getLevelText().setText(level + "%");

            // The design capacity comes from the hidden PowerProfile class. If it cannot be read,
            // the capacity and estimate views keep their text and the rest still updates.
            double batteryCapacity = -1;
            try {
                Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
                Constructor<?> profileConstructor = profile.getConstructor(Context.class);
                Object powerProfile = profileConstructor.newInstance(context);
                batteryCapacity = (Double) profile.getMethod("getAveragePower", String.class)
                        .invoke(powerProfile, "battery.capacity");
                // remCapacity is the charge left at this level: 50 % of 3000 mAh is 1500, shown as
                // "1500/3000 mAh".
                double remCapacity = level * batteryCapacity / 100;
                // Below 100 mAh the figures are replaced by the batteryPower string, but the
                // estimates are still computed from that capacity.
                if (batteryCapacity < 100) {
                    activity.getCapacityValText().setText(activity.getString(R.string.batteryPower));
                } else {
                    activity.getCapacityValText().setText(String.format("%.0f", remCapacity) + "/"
                            + String.format("%.0f", batteryCapacity) + " mAh");
                }
                updateRemainingTimes(batteryCapacity, level);
            } catch (Exception e) {
                Log.e("exception", e + "");
            }

            // Stays the plain battery image unless the charger is one of the three known types.
            ImageView chargerIcon = activity.getBatteryImage();
            if (plugged && (usbCharge || acCharge || wirelessCharge)) {
                // Minutes to full: 3 per missing point on AC and 5 on USB and wireless, counted
                // from 104 so that 4 points remain at 100 %.
                int diffLvl = 100 + 4 - level;
                // Example: AC at 60 % gives 44 * 3 = 132 minutes, "2h 12m"; USB at 60 % gives 220
                // minutes, "3h 40m".
                int minutesToFull = diffLvl * (acCharge ? 3 : 5);
                // At 100 % while still reported as charging, the estimate is 4 plus the countdown,
                // which drops by one per broadcast. AC shows 14, then 13, down to 6, and USB or
                // wireless shows 24 down to 7.
                if (level == 100 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    if (acCharge) {
                        minutesToFull = diffLvl + acTrickleMinutes;
                        acTrickleMinutes = Math.max(2, acTrickleMinutes - 1);
                    } else {
                        minutesToFull = diffLvl + usbTrickleMinutes;
                        usbTrickleMinutes = Math.max(3, usbTrickleMinutes - 1);
                    }
                }
                // USB is tested first, then AC; wireless is the fallback, reached here only when
                // wirelessCharge is true.
                String charger = usbCharge ? "USB" : acCharge ? "AC" : "Wireless";
                chargerIcon = usbCharge ? activity.getUsbChargeImage()
                        : acCharge ? activity.getAcChargeImage() : activity.getWirelessChargeImage();
                activity.getBatteryStatusText().setText(chargingStatus + " (" + charger + ")");
                activity.getChargingStatusText().setText(activity.getString(R.string.charging_left));
                activity.getTimeFullText().setText(hoursMinutes(minutesToFull));
                // A full battery shows the remaining time again instead of the charge time.
                if (level == 100 && status == BatteryManager.BATTERY_STATUS_FULL && batteryCapacity >= 0) {
                    // batteryCapacity stays -1 when the profile could not be read, which the
                    // condition above uses to skip this call.
                    updateRemainingTimes(batteryCapacity, level);
                }
            } else {
                // When unplugged, the time line keeps what updateRemainingTimes wrote, or its old
                // text if the capacity was unreadable.
                activity.getBatteryStatusText().setText(chargingStatus);
            }

            // Exactly one of the four charger icons is visible.
            activity.getUsbChargeImage().setVisibility(View.INVISIBLE);
            activity.getAcChargeImage().setVisibility(View.INVISIBLE);
            activity.getWirelessChargeImage().setVisibility(View.INVISIBLE);
            activity.getBatteryImage().setVisibility(View.INVISIBLE);
            chargerIcon.setVisibility(View.VISIBLE);

            // Charge stages while plugged: fast below 80 %, full from 80 %, trickle at 100 %.
            // Reached stages and the lines between them turn green.
            boolean fullReached = plugged && level >= 80;
            // Example: at 90 % while plugged, fast and full are reached and the line between them
            // turns green, while trickle and its line stay grey.
            boolean trickleReached = plugged && level == 100;
            showStage(activity.getChargeFastImage(), activity.getChargeFast1Image(), activity.getFastText(), plugged);
            showStage(activity.getChargeFullImage(), activity.getChargeFull1Image(), activity.getFullText(), fullReached);
            showStage(activity.getChargeTrickleImage(), activity.getChargeTrickle1Image(), activity.getTrickleText(), trickleReached);
            showLine(activity.getChargeFastLineGreyImage(), activity.getChargeFastLineGreenImage(), fullReached);
            showLine(activity.getChargeFullLineGreyImage(), activity.getChargeFullLineGreenImage(), trickleReached);

            // Reached only when nothing above threw. A RuntimeException skips the icon update for
            // that broadcast, but a failed capacity read does not.
            iconUpdater.scheduleIconUpdate(level);
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }
    }
}
