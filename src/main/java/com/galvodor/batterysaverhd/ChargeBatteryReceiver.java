/*
 * Turns each battery-changed broadcast into the charge popup's state. It reads level, plug type
 * and status, and estimates minutes to full at a rate set by the plug type. It reads the battery
 * capacity through the internal PowerProfile class by reflection. It then writes texts, icons and
 * the extra-minute counters back into ChargeActivity. Every call also starts a ScanLoop and a
 * CountUpTask thread. All work after the reflection sits in one try block whose catches only log,
 * so a failure midway leaves the views partly updated.
 */
package com.galvodor.batterysaverhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;

/**
 * Fills ChargeActivity's views and fields from each battery broadcast. It writes those views
 * directly, so it has to run on the main thread.
 */
class ChargeBatteryReceiver extends BroadcastReceiver {
    /**
     * The activity whose package-private views and counters every broadcast writes.
     */
    final ChargeActivity activity;
    ChargeBatteryReceiver(ChargeActivity chargeActivity){
        activity = chargeActivity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both values come from the same extra and are -1 when it is absent. They are used as a
        // 0–100 percentage because "scale" is never read.
        int rawlevel = intent.getIntExtra("level", -1);
        int level = intent.getIntExtra("level", -1);
        // plugged holds a BatteryManager BATTERY_PLUGGED_* value, and 0 means running on battery.
        int plugged = intent.getIntExtra("plugged", -1);
        // A missing "plugged" extra (-1) counts as unplugged.
        boolean isPlugged = plugged > 0;
        boolean isUSBPlugged = plugged == BatteryManager.BATTERY_PLUGGED_USB;
        boolean isACPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC;
        boolean isWirelessPlugged = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        // status holds a BATTERY_STATUS_* value and is read only in the 100% branches below.
        int status = intent.getIntExtra("status", -1);
        // Minutes-to-full uses 5 per point on USB and wireless and 3 on AC. At level 40, remaining
        // is 64: USB shows 320 min = "5h 20m" and AC shows 192 min = "3h 12m". At level 100 it
        // shows 0h 20m and 0h 12m.
        int remaining = 104 - level;

        // If the level extra is missing, level is -1 and remaining is 105. USB then gives 525
        // minutes, shown as 8h 45m.
        int usbHours = (5*remaining) / 60;
        int usbMinutes = (5*remaining) % 60;

        int acHours = (3*remaining) / 60;
        int acMinutes = (3*remaining) % 60;
        double mAh = 0.0;
        Object mPowerProfile = null;
        // PowerProfile is reached by reflection. If construction fails, mPowerProfile stays null
        // and the capacity stays 0, shown as unknown below.
        String mPowerProfileClass = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile = Class.forName(mPowerProfileClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // Only logs. Execution goes on with mPowerProfile still null.
            e.printStackTrace();
        }

        try {
            // get the device battery capacity, and map it into mAh using PowerProfile class
            double batteryCapacity = mPowerProfile == null ? 0 : (Double) Class.forName(mPowerProfileClass).getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
            // For example, 40% of a 3000 mAh battery gives 1200 mAh.
            mAh = rawlevel * batteryCapacity / 100d;

            // A capacity under 100 is treated as unknown, and both fields show the batteryPower
            // string instead of numbers.
            if(batteryCapacity < 100.0 ){
                activity.currentCapacityText.setText(activity.getString(R.string.batteryPower));
                activity.totalCapacityText.setText(activity.getString(R.string.batteryPower));

            }else {
                // %.0f rounds to whole mAh, so 1199.6 shows as 1200 mAh.
                activity.currentCapacityText.setText(String.format("%.0f", mAh) + " mAh" );
                activity.totalCapacityText.setText(String.format("%.0f", batteryCapacity) + " mAh" );
            }
            // Runs on every broadcast before the charger branches, and again below when the status
            // is full.
            activity.updateBatteryStatus(batteryCapacity, rawlevel);


            // Exactly one of the four icons ends up visible.
            if(isPlugged){
                // USB, AC and wireless are checked in that order. A positive plugged value
                // matching none of them changes no icon or time text.
                if(isUSBPlugged) {

                    activity.usbIcon.setVisibility(View.VISIBLE);
                    activity.usbIcon.setImageResource(R.drawable.usb_green3);
                    activity.acIcon.setVisibility(View.INVISIBLE);
                    activity.wirelessIcon.setVisibility(View.INVISIBLE);
                    activity.batteryIcon.setVisibility(View.INVISIBLE);
                    activity.chargingLabelText.setText( activity.getString(R.string.charging_left));
                    // This estimate stays unless the level is 100 with status full or charging,
                    // when a branch below replaces it.
                    activity.chargingTimeText.setText(usbHours + "h " + usbMinutes + "m");
                    // At 100% while still charging, the time is 4 plus the extra minutes, and the
                    // extra drops by one per broadcast. With usbExtraMinutes at 10 this shows "0h
                    // 14m", then 13, and so on, never below 3 + 4.
                    if(rawlevel == 100){

                        if(status == BatteryManager.BATTERY_STATUS_FULL) {
                            // At full, the remaining-time text from updateBatteryStatus replaces
                            // the USB estimate written just above.
                            activity.updateBatteryStatus(batteryCapacity, rawlevel);
                        }
                        if(status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            // Since level is 100, remaining is 4 here.
                            int minutes = remaining + activity.usbExtraMinutes;
                            int overHours = minutes / 60;
                            int overMinutes = minutes % 60;
                            activity.chargingLabelText.setText( activity.getString(R.string.charging_left));
                            activity.chargingTimeText.setText(overHours + "h " + overMinutes + "m");
                            // Lowered after display, so the first 100% broadcast shows the
                            // starting value. From 20 that is 0h 24m.
                            activity.usbExtraMinutes = activity.usbExtraMinutes - 1;
                            if(activity.usbExtraMinutes < 3){
                                activity.usbExtraMinutes = 3;
                            }
                        }
                    }



                }else if (isACPlugged) {
                    activity.acIcon.setVisibility(View.VISIBLE);
                    activity.acIcon.setImageResource(R.drawable.ac_green3);
                    activity.wirelessIcon.setVisibility(View.INVISIBLE);
                    activity.usbIcon.setVisibility(View.INVISIBLE);
                    activity.batteryIcon.setVisibility(View.INVISIBLE);
                    activity.chargingLabelText.setText( activity.getString(R.string.charging_left));
                    // AC uses the 3-minute rate computed above.
                    activity.chargingTimeText.setText(acHours + "h " + acMinutes + "m");
                    if(rawlevel == 100){

                        if(status == BatteryManager.BATTERY_STATUS_FULL) {
                            activity.updateBatteryStatus(batteryCapacity, rawlevel);
                        }
                        if(status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            // From the starting value of 10, the first charging broadcast at 100%
                            // shows 0h 14m. Later ones show 13m, 12m and so on, down to 0h 6m at
                            // the floor of 2.
                            int minutes = remaining + activity.acExtraMinutes;
                            int overHours = minutes / 60;
                            int overMinutes = minutes % 60;
                            activity.chargingLabelText.setText( activity.getString(R.string.charging_left));
                            activity.chargingTimeText.setText(overHours + "h " + overMinutes + "m");
                            activity.acExtraMinutes = activity.acExtraMinutes - 1;
                            // The AC floor is 2, where USB and wireless use 3.
                            if(activity.acExtraMinutes < 2){
                                activity.acExtraMinutes = 2;
                            }
                        }
                    }

                }else if (isWirelessPlugged) {
                    activity.wirelessIcon.setVisibility(View.VISIBLE);
                    activity.wirelessIcon.setImageResource(R.drawable.wireless_green3);
                    activity.usbIcon.setVisibility(View.INVISIBLE);
                    activity.acIcon.setVisibility(View.INVISIBLE);
                    activity.batteryIcon.setVisibility(View.INVISIBLE);
                    activity.chargingLabelText.setText( activity.getString(R.string.charging_left));
                    // Wireless reuses the USB rate and shares the usbExtraMinutes counter with
                    // USB.
                    activity.chargingTimeText.setText(usbHours + "h " + usbMinutes + "m");
                    if(rawlevel == 100){

                        if(status == BatteryManager.BATTERY_STATUS_FULL) {
                            activity.updateBatteryStatus(batteryCapacity, rawlevel);
                        }
                        if(status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            // Because the counter is shared, a value lowered during USB charging
                            // carries over to wireless.
                            int minutes = remaining + activity.usbExtraMinutes;
                            int overHours = minutes / 60;
                            int overMinutes = minutes % 60;
                            activity.chargingLabelText.setText( activity.getString(R.string.charging_left));
                            activity.chargingTimeText.setText(overHours + "h " + overMinutes + "m");
                            activity.usbExtraMinutes = activity.usbExtraMinutes - 1;
                            if(activity.usbExtraMinutes < 3){
                                activity.usbExtraMinutes = 3;
                            }
                        }
                    }
                }
            }else {

                // Unplugged: only the battery icon shows, and the time texts keep what
                // updateBatteryStatus wrote above.
                activity.batteryIcon.setVisibility(View.VISIBLE);
                activity.batteryIcon.setImageResource(R.drawable.battery_green3);
                activity.usbIcon.setVisibility(View.INVISIBLE);
                activity.acIcon.setVisibility(View.INVISIBLE);
                activity.wirelessIcon.setVisibility(View.INVISIBLE);

            }



            // Every broadcast starts another ScanLoop and another CountUpTask thread; earlier ones
            // are not stopped here.
            Thread animatedLoader = new Thread(new ScanLoop(this));
            animatedLoader.start();

            // CountUpTask receives the broadcast level, which is -1 when the extra is missing.
            Thread animatedCountUp = new Thread(new CountUpTask(this, level));
            animatedCountUp.start();

            // The label shows the final level at once, while the count-up thread animates
            // separately.
            activity.levelText.setText(level + "%");


        }catch (SecurityException e) {
            // Any failure is logged, and the updates after it in this broadcast are skipped.
            Log.e("exception", e + "");
        }
        catch (NullPointerException e) {
            Log.e("exception", e + "");
        }

        catch (RuntimeException e) {
            Log.e("exception", e + "");
        }

        catch (Exception e) {
            // Also reached by checked exceptions from the reflection, such as
            // ClassNotFoundException, IllegalAccessException or InvocationTargetException.
            Log.e("exception", e + "");
        }
    }
}
