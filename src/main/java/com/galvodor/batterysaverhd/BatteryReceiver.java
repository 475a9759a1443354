/*
 * Turns each battery-status broadcast into text on the FirstActivity screen: charge level, health,
 * charging state, temperature, voltage, technology, and the design capacity read by reflection
 * from the platform's internal PowerProfile class. onReceive drives everything. It first has
 * updateRemainingTimes fill every usage estimate and the headline time from a capacity-based rate.
 * When a charger is plugged in, it then overwrites the status label and headline time with a
 * charge-time estimate. At 100 percent it may call showUnplugAlert, which builds a dialog on the
 * activity with a day or night OK listener chosen by the hour. The alert flags and trickle-minute
 * counters live in fields, so their effect carries from one broadcast to the next for the life of
 * this receiver instance.
 */
package com.galvodor.batterysaverhd;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * All state is per instance. The alert flags and trickle counters below change only through
 * onReceive, so a newly constructed receiver starts every countdown and every alert over.
 */
public class BatteryReceiver extends BroadcastReceiver {

    /**
     * Supplies every view and most string lookups written by this class, and is the window the
     * unplug dialog attaches to. It must be non-null before the first broadcast arrives.
     */
    FirstActivity activity;
    /**
     * A fresh Calendar is assigned each time showUnplugAlert runs, so this holds the moment of the
     * latest alert rather than the moment of construction.
     */
    Calendar calendar;

    /**
     * usbFullAlertPending, acFullAlertPending and wirelessFullAlertPending are each cleared the
     * first time their full-charge alert is shown. Nothing in this class sets one back to true, so
     * each plug type's alert appears at most once per receiver instance.
     */
    boolean initialAlertPending = true, usbFullAlertPending = true, acFullAlertPending = true,
            wirelessFullAlertPending = true;

    int shownLevel = 0;
    /**
     * Extra minutes added to the trickle-charge estimate. Both the USB and wireless branches read
     * this field and count it down by one per broadcast to a floor of 3, so the two plug types
     * share a single countdown.
     */
    private int usbTrickleMinutes = 20;
    /**
     * The AC branch's own countdown, starting at 10 and clamped at 2, independent of the USB and
     * wireless one.
     */
    private int acTrickleMinutes = 10;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this receiver. That thread must have a Looper, or construction throws.
     */
    final Handler uiHandler = new Handler();

    /**
     * Only keeps the reference; no view is touched until the first broadcast is received.
     */
    public BatteryReceiver(FirstActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a full-charge dialog asking the user to unplug the charger, with the upper-cased
     * device manufacturer placed between two string resources. Icon, title and message are
     * identical in both branches; only the OK listener differs, chosen by the local hour of day.
     */
    private void showUnplugAlert(Context context) {
        try {
            calendar = Calendar.getInstance();
            // HOUR_OF_DAY runs from 0 to 23 in the default time zone. Hours 7 through 21 inclusive
            // take the day listener, so 21:59 still counts as day, while 22:00 and 6:59 count as
            // night.
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            // toUpperCase with no argument follows the default locale.
            String mobileVendor = Build.MANUFACTURER.toUpperCase();

            if (currentHour >= 7 && currentHour <= 21) {
                // An AlertDialog needs an activity window to attach to, so the builder is given
                // the activity; the broadcast context serves only for string lookups.
                AlertDialog.Builder dayBuilder = new AlertDialog.Builder(activity)
                        .setIcon(R.drawable.exclamation_4)
                        .setTitle(context.getString(R.string.battery100))
                        .setMessage(context.getString(R.string.unplug) + mobileVendor + context.getString(R.string.charger))
                        .setPositiveButton(context.getString(R.string.btnOk), new DayAlertOkListener(BatteryReceiver.this));
                // show() both creates and displays the dialog. No reference to it is kept here, so
                // dismissal happens only through the dialog itself.
                dayBuilder.show();

            } else {
                // Night branch: same content as the day dialog, but NightAlertOkListener receives
                // this receiver instead.
                AlertDialog.Builder nightBuilder = new AlertDialog.Builder(activity)
                        .setIcon(R.drawable.exclamation_4)
                        .setTitle(context.getString(R.string.battery100))
                        .setMessage(context.getString(R.string.unplug) + mobileVendor + context.getString(R.string.charger))
                        .setPositiveButton(context.getString(R.string.btnOk), new NightAlertOkListener(BatteryReceiver.this));
                nightBuilder.show();
            }
        } catch (SecurityException | NullPointerException e) {
            // Every failure is logged under the tag "exception" with the exception's toString and
            // then swallowed. The caller therefore goes on to clear its alert flag whether or not
            // a dialog actually appeared.
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            // Java requires this RuntimeException catch to follow its subclasses in the
            // multi-catch above; all three catches log in the same way.
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    /**
     * Fills the usage estimates from a per-band rate in minutes per percent of charge. The bands
     * are 200 mAh wide (1500 to 1799 is 300), and each band's bounds overlap the next by one.
     * Every real capacity therefore lands in the first matching band, and only NaN reaches the
     * final else, which leaves the views unchanged. Capacities of zero or below, including the
     * under-100 case that onReceive shows as text, still get the lowest rate of 7.
     */
    public void updateRemainingTimes(double capacity, int level) {

        //*****************Time Remaining********************//

        if (capacity < 1500) {

            // Every figure is a total in minutes, split into hours and minutes with / 60 and % 60.
            // At 7 minutes per percent, level 50 gives 350 minutes, shown as 5h 50m. Java's / and
            // % truncate toward zero, so a level of -1, the default when the extra is missing,
            // shows 0h -7m.
            int hrsDischarging = (7 * level) / 60;
            int minDischarging = (7 * level) % 60;

            // Each activity uses a fixed multiple of the headline minutes, the same in every band:
            // standby 7/4, call 3/10, mobile data 1/4, Wi-Fi 7/20, video 8/25, audio 16/25 and
            // browsing 4/20. Multiplication runs before division, so truncation happens only once:
            // 7*50*7 = 2450, and 2450/4 = 612, giving 10h 12m.
            int hrsStandby = (7 * level * 7 / 4) / 60;
            int minStandby = (7 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby + "h " + minStandby + "m");

            // Call time at rate 7 and level 50: 1050 / 10 = 105 minutes, or 1h 45m.
            int hrsInCall = (7 * level * 3 / 10) / 60;
            int minInCall = (7 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall + "h " + minInCall + "m");

            // Here the division follows the rate straight away: 350 / 4 = 87 with the remainder
            // dropped, giving 1h 27m.
            int hrsCellData = (7 * level / 4) / 60;
            int minCellData = (7 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData + "h " + minCellData + "m");

            // 2450 / 20 = 122 minutes at level 50, so 2h 2m; minutes are never zero-padded.
            int hrsWiFi = (7 * level * 7 / 20) / 60;
            int minWiFi = (7 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi + "h " + minWiFi + "m");

            // 2800 / 25 = 112 minutes, giving 1h 52m.
            int hrsVideo = (7 * level * 8 / 25) / 60;
            int minVideo = (7 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo + "h " + minVideo + "m");

            // Audio uses exactly twice the video multiple: 5600 / 25 = 224 minutes, or 3h 44m at
            // level 50.
            int hrsAudio = (7 * level * 16 / 25) / 60;
            int minAudio = (7 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio + "h " + minAudio + "m");

            // 4/20 reduces to 1/5: 1400 / 20 = 70 minutes, giving 1h 10m.
            int hrsBrowsing = (7 * level * 4 / 20) / 60;
            int minBrowsing = (7 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing + "h " + minBrowsing + "m");

            // The status label and headline time are written last in every band. onReceive
            // overwrites both for USB, AC and wireless charging, except at a full 100 percent,
            // where it calls this method again.
            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging + "h " + minDischarging + "m");

            //*****************Time Remaining********************//
        } else if (capacity > 1499 && capacity < 1800) {

            // 1500 to 1799 mAh uses 10 minutes per percent. Level 80 gives 800 minutes, shown as
            // 13h 20m, and standby is 80*10*7/4 = 1400 minutes, or 23h 20m.
            int hrsDischarging1 = 10 * level / 60;
            int minDischarging1 = 10 * level % 60;

            int hrsStandby1 = (10 * level * 7 / 4) / 60;
            int minStandby1 = (10 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby1 + "h " + minStandby1 + "m");

            int hrsInCall1 = (10 * level * 3 / 10) / 60;
            int minInCall1 = (10 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall1 + "h " + minInCall1 + "m");

            int hrsCellData1 = (10 * level / 4) / 60;
            int minCellData1 = (10 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData1 + "h " + minCellData1 + "m");

            int hrsWiFi1 = (10 * level * 7 / 20) / 60;
            int minWiFi1 = (10 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi1 + "h " + minWiFi1 + "m");

            int hrsVideo1 = (10 * level * 8 / 25) / 60;
            int minVideo1 = (10 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo1 + "h " + minVideo1 + "m");

            int hrsAudio1 = (10 * level * 16 / 25) / 60;
            int minAudio1 = (10 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio1 + "h " + minAudio1 + "m");

            int hrsBrowsing1 = (10 * level * 4 / 20) / 60;
            int minBrowsing1 = (10 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing1 + "h " + minBrowsing1 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging1 + "h " + minDischarging1 + "m");

            //******************Time Remaining**************************//

        } else if (capacity > 1799 && capacity < 2000) {

            // 1800 to 1999 mAh uses rate 12. Level 25 gives 300 minutes, shown as 5h 0m, and call
            // time is 25*12*3/10 = 90 minutes, or 1h 30m.
            int hrsDischarging2 = 12 * level / 60;
            int minDischarging2 = 12 * level % 60;

            int hrsStandby2 = (12 * level * 7 / 4) / 60;
            int minStandby2 = (12 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby2 + "h " + minStandby2 + "m");

            int hrsInCall2 = (12 * level * 3 / 10) / 60;
            int minInCall2 = (12 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall2 + "h " + minInCall2 + "m");

            int hrsCellData2 = (12 * level / 4) / 60;
            int minCellData2 = (12 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData2 + "h " + minCellData2 + "m");

            int hrsWiFi2 = (12 * level * 7 / 20) / 60;
            int minWiFi2 = (12 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi2 + "h " + minWiFi2 + "m");

            int hrsVideo2 = (12 * level * 8 / 25) / 60;
            int minVideo2 = (12 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo2 + "h " + minVideo2 + "m");

            int hrsAudio2 = (12 * level * 16 / 25) / 60;
            int minAudio2 = (12 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio2 + "h " + minAudio2 + "m");

            int hrsBrowsing2 = (12 * level * 4 / 20) / 60;
            int minBrowsing2 = (12 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing2 + "h " + minBrowsing2 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging2 + "h " + minDischarging2 + "m");

            //********************Time Remaining**************************//
        } else if (capacity > 1999 && capacity < 2200) {

            // 2000 to 2199 mAh uses rate 15. Level 100 gives 1500 minutes, shown as 25h 0m,
            // because hours are never capped at 24.
            int hrsDischarging3 = 15 * level / 60;
            int minDischarging3 = 15 * level % 60;

            int hrsStandby3 = (15 * level * 7 / 4) / 60;
            int minStandby3 = (15 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby3 + "h " + minStandby3 + "m");

            int hrsInCall3 = (15 * level * 3 / 10) / 60;
            int minInCall3 = (15 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall3 + "h " + minInCall3 + "m");

            int hrsCellData3 = (15 * level / 4) / 60;
            int minCellData3 = (15 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData3 + "h " + minCellData3 + "m");

            int hrsWiFi3 = (15 * level * 7 / 20) / 60;
            int minWiFi3 = (15 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi3 + "h " + minWiFi3 + "m");

            int hrsVideo3 = (15 * level * 8 / 25) / 60;
            int minVideo3 = (15 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo3 + "h " + minVideo3 + "m");

            int hrsAudio3 = (15 * level * 16 / 25) / 60;
            int minAudio3 = (15 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio3 + "h " + minAudio3 + "m");

            int hrsBrowsing3 = (15 * level * 4 / 20) / 60;
            int minBrowsing3 = (15 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing3 + "h " + minBrowsing3 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging3 + "h " + minDischarging3 + "m");

            //*******************Time Remaining**************************//
        } else if (capacity > 2199 && capacity < 2400) {

            // 2200 to 2399 mAh uses rate 18. Level 10 gives 180 minutes, or 3h 0m, and mobile data
            // is 180 / 4 = 45 minutes, or 0h 45m.
            int hrsDischarging4 = 18 * level / 60;
            int minDischarging4 = 18 * level % 60;

            int hrsStandby4 = (18 * level * 7 / 4) / 60;
            int minStandby4 = (18 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby4 + "h " + minStandby4 + "m");

            int hrsInCall4 = (18 * level * 3 / 10) / 60;
            int minInCall4 = (18 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall4 + "h " + minInCall4 + "m");

            int hrsCellData4 = (18 * level / 4) / 60;
            int minCellData4 = (18 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData4 + "h " + minCellData4 + "m");

            int hrsWiFi4 = (18 * level * 7 / 20) / 60;
            int minWiFi4 = (18 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi4 + "h " + minWiFi4 + "m");

            int hrsVideo4 = (18 * level * 8 / 25) / 60;
            int minVideo4 = (18 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo4 + "h " + minVideo4 + "m");

            int hrsAudio4 = (18 * level * 16 / 25) / 60;
            int minAudio4 = (18 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio4 + "h " + minAudio4 + "m");

            int hrsBrowsing4 = (18 * level * 4 / 20) / 60;
            int minBrowsing4 = (18 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing4 + "h " + minBrowsing4 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging4 + "h " + minDischarging4 + "m");

            //********************Time Remaining***********************//
        } else if (capacity > 2399 && capacity < 2600) {

            // 2400 to 2599 mAh uses rate 21. Level 60 gives 1260 minutes, or 21h 0m, and Wi-Fi is
            // 21*60*7 = 8820, divided by 20 = 441 minutes, or 7h 21m.
            int hrsDischarging5 = 21 * level / 60;
            int minDischarging5 = 21 * level % 60;

            int hrsStandby5 = (21 * level * 7 / 4) / 60;
            int minStandby5 = (21 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby5 + "h " + minStandby5 + "m");

            int hrsInCall5 = (21 * level * 3 / 10) / 60;
            int minInCall5 = (21 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall5 + "h " + minInCall5 + "m");

            int hrsCellData5 = (21 * level / 4) / 60;
            int minCellData5 = (21 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData5 + "h " + minCellData5 + "m");

            int hrsWiFi5 = (21 * level * 7 / 20) / 60;
            int minWiFi5 = (21 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi5 + "h " + minWiFi5 + "m");

            int hrsVideo5 = (21 * level * 8 / 25) / 60;
            int minVideo5 = (21 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo5 + "h " + minVideo5 + "m");

            int hrsAudio5 = (21 * level * 16 / 25) / 60;
            int minAudio5 = (21 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio5 + "h " + minAudio5 + "m");

            int hrsBrowsing5 = (21 * level * 4 / 20) / 60;
            int minBrowsing5 = (21 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing5 + "h " + minBrowsing5 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging5 + "h " + minDischarging5 + "m");

            //************************Time Remaining*********************//
        } else if (capacity > 2599 && capacity < 2800) {

            // 2600 to 2799 mAh uses rate 25, the one band where the video multiple cancels
            // exactly, leaving 8 minutes per percent. Level 50 gives 400 minutes of video, or 6h
            // 40m.
            int hrsDischarging7 = 25 * level / 60;
            int minDischarging7 = 25 * level % 60;

            int hrsStandby7 = (25 * level * 7 / 4) / 60;
            int minStandby7 = (25 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby7 + "h " + minStandby7 + "m");

            int hrsInCall7 = (25 * level * 3 / 10) / 60;
            int minInCall7 = (25 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall7 + "h " + minInCall7 + "m");

            int hrsCellData7 = (25 * level / 4) / 60;
            int minCellData7 = (25 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData7 + "h " + minCellData7 + "m");

            int hrsWiFi7 = (25 * level * 7 / 20) / 60;
            int minWiFi7 = (25 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi7 + "h " + minWiFi7 + "m");

            int hrsVideo7 = (25 * level * 8 / 25) / 60;
            int minVideo7 = (25 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo7 + "h " + minVideo7 + "m");

            int hrsAudio7 = (25 * level * 16 / 25) / 60;
            int minAudio7 = (25 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio7 + "h " + minAudio7 + "m");

            int hrsBrowsing7 = (25 * level * 4 / 20) / 60;
            int minBrowsing7 = (25 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing7 + "h " + minBrowsing7 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging7 + "h " + minDischarging7 + "m");


            //***********************Time Remaining**********************//
        } else if (capacity > 2799 && capacity < 3000) {

            // 2800 to 2999 mAh uses rate 28. Level 15 gives 420 minutes, or 7h 0m, and audio is
            // 28*15*16 = 6720, divided by 25 = 268 minutes, or 4h 28m.
            int hrsDischarging8 = 28 * level / 60;
            int minDischarging8 = 28 * level % 60;

            int hrsStandby8 = (28 * level * 7 / 4) / 60;
            int minStandby8 = (28 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby8 + "h " + minStandby8 + "m");

            int hrsInCall8 = (28 * level * 3 / 10) / 60;
            int minInCall8 = (28 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall8 + "h " + minInCall8 + "m");

            int hrsCellData8 = (28 * level / 4) / 60;
            int minCellData8 = (28 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData8 + "h " + minCellData8 + "m");

            int hrsWiFi8 = (28 * level * 7 / 20) / 60;
            int minWiFi8 = (28 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi8 + "h " + minWiFi8 + "m");

            int hrsVideo8 = (28 * level * 8 / 25) / 60;
            int minVideo8 = (28 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo8 + "h " + minVideo8 + "m");

            int hrsAudio8 = (28 * level * 16 / 25) / 60;
            int minAudio8 = (28 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio8 + "h " + minAudio8 + "m");

            int hrsBrowsing8 = (28 * level * 4 / 20) / 60;
            int minBrowsing8 = (28 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing8 + "h " + minBrowsing8 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging8 + "h " + minDischarging8 + "m");

            //*************************Time Remaining**************//
        } else if (capacity > 2999 && capacity < 3200) {

            // 3000 to 3199 mAh uses rate 31. Level 1 gives 31 minutes, or 0h 31m, and browsing is
            // 124 / 20 = 6 minutes, so 0h 6m.
            int hrsDischarging9 = 31 * level / 60;
            int minDischarging9 = 31 * level % 60;

            int hrsStandby9 = (31 * level * 7 / 4) / 60;
            int minStandby9 = (31 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby9 + "h " + minStandby9 + "m");

            int hrsInCall9 = (31 * level * 3 / 10) / 60;
            int minInCall9 = (31 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall9 + "h " + minInCall9 + "m");

            int hrsCellData9 = (31 * level / 4) / 60;
            int minCellData9 = (31 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData9 + "h " + minCellData9 + "m");

            int hrsWiFi9 = (31 * level * 7 / 20) / 60;
            int minWiFi9 = (31 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi9 + "h " + minWiFi9 + "m");

            int hrsVideo9 = (31 * level * 8 / 25) / 60;
            int minVideo9 = (31 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo9 + "h " + minVideo9 + "m");

            int hrsAudio9 = (31 * level * 16 / 25) / 60;
            int minAudio9 = (31 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio9 + "h " + minAudio9 + "m");

            int hrsBrowsing9 = (31 * level * 4 / 20) / 60;
            int minBrowsing9 = (31 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing9 + "h " + minBrowsing9 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging9 + "h " + minDischarging9 + "m");

            //******************Time Remaining**************//
        } else if (capacity > 3199 && capacity < 3400) {

            // 3200 to 3399 mAh uses rate 35. Level 40 gives 1400 minutes, shown as 23h 20m.
            int hrsDischarging10 = 35 * level / 60;
            int minDischarging10 = 35 * level % 60;

            int hrsStandby10 = (35 * level * 7 / 4) / 60;
            int minStandby10 = (35 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby10 + "h " + minStandby10 + "m");

            int hrsInCall10 = (35 * level * 3 / 10) / 60;
            int minInCall10 = (35 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall10 + "h " + minInCall10 + "m");

            int hrsCellData10 = (35 * level / 4) / 60;
            int minCellData10 = (35 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData10 + "h " + minCellData10 + "m");

            int hrsWiFi10 = (35 * level * 7 / 20) / 60;
            int minWiFi10 = (35 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi10 + "h " + minWiFi10 + "m");

            int hrsVideo10 = (35 * level * 8 / 25) / 60;
            int minVideo10 = (35 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo10 + "h " + minVideo10 + "m");

            int hrsAudio10 = (35 * level * 16 / 25) / 60;
            int minAudio10 = (35 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio10 + "h " + minAudio10 + "m");

            int hrsBrowsing10 = (35 * level * 4 / 20) / 60;
            int minBrowsing10 = (35 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing10 + "h " + minBrowsing10 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging10 + "h " + minDischarging10 + "m");

            //*******************Time Remaining******************//
        } else if (capacity > 3399 && capacity < 3600) {

            // 3400 to 3599 mAh uses rate 38. Level 75 gives 2850 minutes, shown as 47h 30m.
            int hrsDischarging11 = 38 * level / 60;
            int minDischarging11 = 38 * level % 60;

            int hrsStandby11 = (38 * level * 7 / 4) / 60;
            int minStandby11 = (38 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby11 + "h " + minStandby11 + "m");

            int hrsInCall11 = (38 * level * 3 / 10) / 60;
            int minInCall11 = (38 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall11 + "h " + minInCall11 + "m");

            int hrsCellData11 = (38 * level / 4) / 60;
            int minCellData11 = (38 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData11 + "h " + minCellData11 + "m");

            int hrsWiFi11 = (38 * level * 7 / 20) / 60;
            int minWiFi11 = (38 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi11 + "h " + minWiFi11 + "m");

            int hrsVideo11 = (38 * level * 8 / 25) / 60;
            int minVideo11 = (38 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo11 + "h " + minVideo11 + "m");

            int hrsAudio11 = (38 * level * 16 / 25) / 60;
            int minAudio11 = (38 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio11 + "h " + minAudio11 + "m");

            int hrsBrowsing11 = (38 * level * 4 / 20) / 60;
            int minBrowsing11 = (38 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing11 + "h " + minBrowsing11 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging11 + "h " + minDischarging11 + "m");

            //***********************Time Remaining********************//
        } else if (capacity > 3599 && capacity < 3800) {

            // 3600 to 3799 mAh uses rate 41, the last step of three or more; from the next band
            // on, the rate rises by only one per band. Level 20 gives 820 minutes, or 13h 40m.
            int hrsDischarging12 = 41 * level / 60;
            int minDischarging12 = 41 * level % 60;

            int hrsStandby12 = (41 * level * 7 / 4) / 60;
            int minStandby12 = (41 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby12 + "h " + minStandby12 + "m");

            int hrsInCall12 = (41 * level * 3 / 10) / 60;
            int minInCall12 = (41 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall12 + "h " + minInCall12 + "m");

            int hrsCellData12 = (41 * level / 4) / 60;
            int minCellData12 = (41 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData12 + "h " + minCellData12 + "m");

            int hrsWiFi12 = (41 * level * 7 / 20) / 60;
            int minWiFi12 = (41 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi12 + "h " + minWiFi12 + "m");

            int hrsVideo12 = (41 * level * 8 / 25) / 60;
            int minVideo12 = (41 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo12 + "h " + minVideo12 + "m");

            int hrsAudio12 = (41 * level * 16 / 25) / 60;
            int minAudio12 = (41 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio12 + "h " + minAudio12 + "m");

            int hrsBrowsing12 = (41 * level * 4 / 20) / 60;
            int minBrowsing12 = (41 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing12 + "h " + minBrowsing12 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging12 + "h " + minDischarging12 + "m");

            //*******************Time Remaining********************//
        } else if (capacity > 3799 && capacity < 4000) {

            // 3800 to 3999 mAh uses rate 42. Level 50 gives 2100 minutes, shown as 35h 0m.
            int hrsDischarging13 = 42 * level / 60;
            int minDischarging13 = 42 * level % 60;

            int hrsStandby13 = (42 * level * 7 / 4) / 60;
            int minStandby13 = (42 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby13 + "h " + minStandby13 + "m");

            int hrsInCall13 = (42 * level * 3 / 10) / 60;
            int minInCall13 = (42 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall13 + "h " + minInCall13 + "m");

            int hrsCellData13 = (42 * level / 4) / 60;
            int minCellData13 = (42 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData13 + "h " + minCellData13 + "m");

            int hrsWiFi13 = (42 * level * 7 / 20) / 60;
            int minWiFi13 = (42 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi13 + "h " + minWiFi13 + "m");

            int hrsVideo13 = (42 * level * 8 / 25) / 60;
            int minVideo13 = (42 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo13 + "h " + minVideo13 + "m");

            int hrsAudio13 = (42 * level * 16 / 25) / 60;
            int minAudio13 = (42 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio13 + "h " + minAudio13 + "m");

            int hrsBrowsing13 = (42 * level * 4 / 20) / 60;
            int minBrowsing13 = (42 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing13 + "h " + minBrowsing13 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging13 + "h " + minDischarging13 + "m");

            //******************Time Remaining********************//
        } else if (capacity > 3999 && capacity < 4200) {

            // 4000 to 4199 mAh uses rate 43. Level 90 gives 3870 minutes, shown as 64h 30m.
            int hrsDischarging14 = 43 * level / 60;
            int minDischarging14 = 43 * level % 60;

            int hrsStandby14 = (43 * level * 7 / 4) / 60;
            int minStandby14 = (43 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby14 + "h " + minStandby14 + "m");

            int hrsInCall14 = (43 * level * 3 / 10) / 60;
            int minInCall14 = (43 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall14 + "h " + minInCall14 + "m");

            int hrsCellData14 = (43 * level / 4) / 60;
            int minCellData14 = (43 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData14 + "h " + minCellData14 + "m");

            int hrsWiFi14 = (43 * level * 7 / 20) / 60;
            int minWiFi14 = (43 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi14 + "h " + minWiFi14 + "m");

            int hrsVideo14 = (43 * level * 8 / 25) / 60;
            int minVideo14 = (43 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo14 + "h " + minVideo14 + "m");

            int hrsAudio14 = (43 * level * 16 / 25) / 60;
            int minAudio14 = (43 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio14 + "h " + minAudio14 + "m");

            int hrsBrowsing14 = (43 * level * 4 / 20) / 60;
            int minBrowsing14 = (43 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing14 + "h " + minBrowsing14 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging14 + "h " + minDischarging14 + "m");

            //******************Time Remaining********************//
        } else if (capacity > 4199 && capacity < 4400) {

            // 4200 to 4399 mAh uses rate 44. Level 5 gives 220 minutes, shown as 3h 40m.
            int hrsDischarging15 = 44 * level / 60;
            int minDischarging15 = 44 * level % 60;

            int hrsStandby15 = (44 * level * 7 / 4) / 60;
            int minStandby15 = (44 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby15 + "h " + minStandby15 + "m");

            int hrsInCall15 = (44 * level * 3 / 10) / 60;
            int minInCall15 = (44 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall15 + "h " + minInCall15 + "m");

            int hrsCellData15 = (44 * level / 4) / 60;
            int minCellData15 = (44 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData15 + "h " + minCellData15 + "m");

            int hrsWiFi15 = (44 * level * 7 / 20) / 60;
            int minWiFi15 = (44 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi15 + "h " + minWiFi15 + "m");

            int hrsVideo15 = (44 * level * 8 / 25) / 60;
            int minVideo15 = (44 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo15 + "h " + minVideo15 + "m");

            int hrsAudio15 = (44 * level * 16 / 25) / 60;
            int minAudio15 = (44 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio15 + "h " + minAudio15 + "m");

            int hrsBrowsing15 = (44 * level * 4 / 20) / 60;
            int minBrowsing15 = (44 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing15 + "h " + minBrowsing15 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging15 + "h " + minDischarging15 + "m");

            //****************Time Remaining******************//
        } else if (capacity > 4399 && capacity < 4600) {

            // 4400 to 4599 mAh uses rate 45. Level 30 gives 1350 minutes, shown as 22h 30m.
            int hrsDischarging16 = 45 * level / 60;
            int minDischarging16 = 45 * level % 60;

            int hrsStandby16 = (45 * level * 7 / 4) / 60;
            int minStandby16 = (45 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby16 + "h " + minStandby16 + "m");

            int hrsInCall16 = (45 * level * 3 / 10) / 60;
            int minInCall16 = (45 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall16 + "h " + minInCall16 + "m");

            int hrsCellData16 = (45 * level / 4) / 60;
            int minCellData16 = (45 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData16 + "h " + minCellData16 + "m");

            int hrsWiFi16 = (45 * level * 7 / 20) / 60;
            int minWiFi16 = (45 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi16 + "h " + minWiFi16 + "m");

            int hrsVideo16 = (45 * level * 8 / 25) / 60;
            int minVideo16 = (45 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo16 + "h " + minVideo16 + "m");

            int hrsAudio16 = (45 * level * 16 / 25) / 60;
            int minAudio16 = (45 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio16 + "h " + minAudio16 + "m");

            int hrsBrowsing16 = (45 * level * 4 / 20) / 60;
            int minBrowsing16 = (45 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing16 + "h " + minBrowsing16 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging16 + "h " + minDischarging16 + "m");

            //*****************Time Remaining*********************//
        } else if (capacity > 4599) {

            // 4600 mAh and above has no upper bound and uses rate 46, the highest. At level 100
            // the largest product in the method, 46*100*16 = 73600 for audio, stays far inside int
            // range.
            int hrsDischarging17 = 46 * level / 60;
            int minDischarging17 = 46 * level % 60;

            int hrsStandby17 = (46 * level * 7 / 4) / 60;
            int minStandby17 = (46 * level * 7 / 4) % 60;
            activity.getStandbyText().setText("" + hrsStandby17 + "h " + minStandby17 + "m");

            int hrsInCall17 = (46 * level * 3 / 10) / 60;
            int minInCall17 = (46 * level * 3 / 10) % 60;
            activity.getPhoneCallText().setText("" + hrsInCall17 + "h " + minInCall17 + "m");

            int hrsCellData17 = (46 * level / 4) / 60;
            int minCellData17 = (46 * level / 4) % 60;
            activity.getMobileDataText().setText("" + hrsCellData17 + "h " + minCellData17 + "m");

            int hrsWiFi17 = (46 * level * 7 / 20) / 60;
            int minWiFi17 = (46 * level * 7 / 20) % 60;
            activity.getWifiText().setText("" + hrsWiFi17 + "h " + minWiFi17 + "m");

            int hrsVideo17 = (46 * level * 8 / 25) / 60;
            int minVideo17 = (46 * level * 8 / 25) % 60;
            activity.getMoviesText().setText("" + hrsVideo17 + "h " + minVideo17 + "m");

            int hrsAudio17 = (46 * level * 16 / 25) / 60;
            int minAudio17 = (46 * level * 16 / 25) % 60;
            activity.getMusicText().setText("" + hrsAudio17 + "h " + minAudio17 + "m");

            int hrsBrowsing17 = (46 * level * 4 / 20) / 60;
            int minBrowsing17 = (46 * level * 4 / 20) % 60;
            activity.getInternetText().setText("" + hrsBrowsing17 + "h " + minBrowsing17 + "m");

            activity.getChargingStatusText().setText(activity.getString(R.string.remaining1));
            activity.getTimeFullText().setText(hrsDischarging17 + "h " + minDischarging17 + "m");

            //********************Time Remaining********************//
        } else {
            return;
        }
    }

    /**
     * Runs once per battery broadcast and rebuilds the screen from the intent's extras. Order
     * matters: usage estimates are written first, then the charging branch overwrites the status
     * label and headline time, then level, health, temperature, voltage and technology are filled
     * in. Missing extras fall back to -1 or 0.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_PLUGGED is 0 on battery and one of the BATTERY_PLUGGED_* constants on a charger.
        // -1 means the extra was absent, which the chargePlug > 0 test below treats the same as
        // battery.
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // Every later figure treats this as a percentage from 0 to 100; EXTRA_SCALE is never read.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
        // Stays empty when the health code matches none of the seven constants below. The checks
        // are separate ifs, but the constants are distinct, so at most one of them matches.
        String healthSituation = "";
        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            healthSituation = context.getString(R.string.cold);
        }
        if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            healthSituation = context.getString(R.string.dead);
        }
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            healthSituation = context.getString(R.string.good);
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            healthSituation = context.getString(R.string.overVoltage);
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            healthSituation = context.getString(R.string.overHeated);
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            healthSituation = context.getString(R.string.healthUnknown);
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthSituation = context.getString(R.string.healthNotKnown);
        }

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Same pattern as health: an unmatched or missing status code leaves this string empty.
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

        // Percent still to charge plus a fixed 4, so the charge estimate is never zero: level 100
        // gives 4 and level 50 gives 54.
        int diffLvl = 100 + 4 - level;
        // Exact comparisons, so each flag is true for a single plug constant; a value combining
        // several flags matches none of them.
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        boolean wirelessCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;

        //calculate the fullcharging time based on current battery level
        int acHrsLeft = (diffLvl * 3) / 60;
        // AC estimate is 3 minutes per remaining point. Level 50 gives 54*3 = 162 minutes, or 2h
        // 42m; level 100 gives 12 minutes.
        int acMinLeft = (diffLvl * 3) % 60;
        // USB estimate is 5 minutes per point. Level 50 gives 54*5 = 270 minutes, or 4h 30m. The
        // wireless branch reuses these same USB figures.
        int usbHrsLeft = (diffLvl * 5) / 60;
        int usbMinLeft = (diffLvl * 5) % 60;

        // Stays null when the reflective lookup below fails, and the next block checks for that.
        Object powerProfile = null;

        // The design capacity is read through the hidden PowerProfile class
        try {
            // PowerProfile is internal to the platform, so it is looked up by name. A failure to
            // find or construct it is printed and otherwise ignored.
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Constructor<?> profileConstructor = profile.getConstructor(Context.class);
            powerProfile = profileConstructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the PowerProfile instance could not be built, powerProfile is still null here and the
        // capacity stays 0, shown as unknown below, so the other views are still updated.
        try {
            double batteryCapacity = 0;
            if (powerProfile != null) {
                Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
                // getAveragePower(String) is also found by reflection. A missing method, a denied
                // call or an exception raised inside it jumps to the catches at the end, skipping
                // every later view update for this broadcast.
                Method method = powerProfileClass.getMethod("getAveragePower", String.class);
                // invoke returns Object, and the (double) cast unboxes it. A result other than a
                // Double throws ClassCastException, which the RuntimeException catch logs.
                batteryCapacity = (double) method.invoke(powerProfile, "battery.capacity");
            }

            // Charge left in the battery, in mAh: level 50 of 3000 gives 1500. With the
            // missing-level default of -1 this value turns negative.
            double remCapacity = level * batteryCapacity / 100;

            // A capacity below 100 mAh is not shown as a figure
            if (batteryCapacity < 100) {
                activity.getCapacityText().setText(activity.getString(R.string.batteryPower));
            } else {
                // %.0f rounds to whole mAh using the default locale, so level 50 of a 3000 mAh
                // battery shows 1500/3000 mAh.
                activity.getCapacityText().setText(String.format("%.0f", remCapacity) + "/" + String.format("%.0f", batteryCapacity) + " mAh");
            }

            // A new listener replaces the previous one on every broadcast; it receives this
            // receiver and the broadcast context.
            activity.getCapacityText().setOnClickListener(new BatteryPowerClickListener(BatteryReceiver.this, context));

            // Writes every estimate and sets the status label and headline time to remaining-use
            // values. The charging branches below overwrite those two, so this call must stay
            // before them.
            updateRemainingTimes(batteryCapacity, level);

            // Any positive value means a charger is attached. Battery (0) and a missing extra (-1)
            // go to the else branch.
            if (chargePlug > 0) {

                if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    chargingStatus = context.getString(R.string.batteryFull);
                }

                // USB branch: tags the status with the plug type, then replaces the headline with
                // the USB charge estimate.
                if (usbCharge) {
                    activity.getChargingLeftText().setText(chargingStatus + " (USB)");
                    activity.getChargingStatusText().setText(activity.getString(R.string.charging_left));
                    activity.getTimeFullText().setText(usbHrsLeft + "h " + usbMinLeft + "m");

                    // At 100 percent, two statuses behave differently: FULL restores the
                    // remaining-use figures and may raise the alert, while CHARGING shows a
                    // trickle estimate. Any other status keeps the plain USB estimate of 0h 20m.
                    if (level == 100) {
                        if (status == BatteryManager.BATTERY_STATUS_FULL) {
                            // Calling updateRemainingTimes again undoes the status label and
                            // headline written just above. A full battery on a charger therefore
                            // shows time remaining rather than time to charge.
                            updateRemainingTimes(batteryCapacity, level);
                            if (usbFullAlertPending) {
                                showUnplugAlert(context);
                                // Cleared even if the dialog failed, since showUnplugAlert catches
                                // its own exceptions; later FULL broadcasts on USB show no dialog.
                                usbFullAlertPending = false;
                            }
                        }

                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {

                            // Trickle time is the fixed 4 plus the countdown. The first such
                            // broadcast shows 4 + 20 = 24 minutes (0h 24m), the next shows 23, and
                            // so on down to 4 + 3 = 7.
                            int trickleHrs = (diffLvl + usbTrickleMinutes) / 60;
                            int trickleMin = (diffLvl + usbTrickleMinutes) % 60;
                            // Only the USB branch appends the trickle-charge label, and it is
                            // concatenated with no space before it.
                            activity.getChargingStatusText().setText(activity.getString(R.string.charging_left) + "(Trickle Charge)");
                            activity.getTimeFullText().setText(trickleHrs + "h " + trickleMin + "m");
                            // The countdown advances once per CHARGING broadcast at 100 percent
                            // and persists between broadcasts. The clamp after the decrement keeps
                            // it at 3 or more.
                            usbTrickleMinutes--;
                            if (usbTrickleMinutes < 3) {
                                usbTrickleMinutes = 3;
                            }
                        }
                    }
                } else if (acCharge) {
                    // AC branch mirrors USB with its own flag and countdown and the
                    // 3-minutes-per-point estimate, showing 0h 12m at 100 percent before the FULL
                    // or CHARGING cases apply.
                    activity.getChargingLeftText().setText(chargingStatus + " (AC)");
                    activity.getChargingStatusText().setText(activity.getString(R.string.charging_left));
                    activity.getTimeFullText().setText(acHrsLeft + "h " + acMinLeft + "m");

                    if (level == 100) {
                        if (status == BatteryManager.BATTERY_STATUS_FULL) {
                            updateRemainingTimes(batteryCapacity, level);
                            if (acFullAlertPending) {
                                showUnplugAlert(context);
                                // Independent of the USB and wireless flags, so changing plug type
                                // after a full charge can show the alert again.
                                acFullAlertPending = false;
                            }
                        }
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            // AC trickle starts at 4 + 10 = 14 minutes and falls by one per
                            // broadcast to 4 + 2 = 6.
                            int trickleHrs = (diffLvl + acTrickleMinutes) / 60;
                            int trickleMin = (diffLvl + acTrickleMinutes) % 60;
                            // Unlike the USB branch, the status label here stays plain
                            // charging_left, with no trickle label.
                            activity.getChargingStatusText().setText(activity.getString(R.string.charging_left));
                            activity.getTimeFullText().setText(trickleHrs + "h " + trickleMin + "m");
                            acTrickleMinutes--;
                            if (acTrickleMinutes < 2) {
                                acTrickleMinutes = 2;
                            }
                        }
                    }
                } else if (wirelessCharge) {
                    // Wireless shows the USB estimate of 5 minutes per point as its headline time.
                    activity.getChargingLeftText().setText(chargingStatus + " (Wireless)");
                    activity.getChargingStatusText().setText(activity.getString(R.string.charging_left));
                    activity.getTimeFullText().setText(usbHrsLeft + "h " + usbMinLeft + "m");

                    if (level == 100) {
                        if (status == BatteryManager.BATTERY_STATUS_FULL) {
                            updateRemainingTimes(batteryCapacity, level);
                            if (wirelessFullAlertPending) {
                                showUnplugAlert(context);
                                // Wireless has its own flag, separate from the USB and AC ones.
                                wirelessFullAlertPending = false;
                            }
                        }
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            // Shares usbTrickleMinutes with the USB branch, so countdown spent on
                            // USB carries over to wireless and the reverse.
                            int trickleHrs = (diffLvl + usbTrickleMinutes) / 60;
                            int trickleMin = (diffLvl + usbTrickleMinutes) % 60;
                            activity.getChargingStatusText().setText(activity.getString(R.string.charging_left));
                            activity.getTimeFullText().setText(trickleHrs + "h " + trickleMin + "m");
                            usbTrickleMinutes--;
                            if (usbTrickleMinutes < 3) {
                                usbTrickleMinutes = 3;
                            }
                        }
                    }
                }
            } else {
                // On battery, or with the plug extra missing, only the status string is shown
                // here. The status label and headline keep the remaining-use values written by
                // updateRemainingTimes.
                activity.getChargingLeftText().setText(chargingStatus);
            }

            // A new BatteryLevelMonitor thread is created and started on every broadcast, given
            // this receiver and the current level. Nothing here keeps a reference to it or joins
            // it.
            Thread batteryLevelMonitor = new Thread(new BatteryLevelMonitor(this, level));
            batteryLevelMonitor.start();

            // Shown as a bare number with no percent sign; a missing extra appears as -1.
            activity.getLevelText().setText(level + "");
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2; a missing
            // extra gives 0 and therefore 0.0.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            float tempCelsius = temperature / 10f;
            // F = 32 + 9C/5: 31.2 °C gives 88.16, which is formatted to one decimal as 88.2.
            float tempFahren = 32 + (9 * tempCelsius) / 5;
            String fahrenheit = String.format("%.1f", tempFahren);
            // EXTRA_VOLTAGE is in millivolts: 4123 becomes 4.123 and is shown with two decimals as
            // 4.12 V.
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            float voltValue = voltage / 1000f;
            String voltage1 = String.format("%.2f", voltValue);

            activity.getHealthStatusText().setText(healthSituation);
            // Celsius goes through plain float-to-string conversion rather than String.format, so
            // its decimal count is not fixed.
            activity.getTempText().setText(tempCelsius + " °C");
            // The listener is rebuilt on every broadcast and receives both the formatted
            // Fahrenheit text and the raw Celsius value.
            activity.getTempText().setOnClickListener(new TemperatureClickListener(BatteryReceiver.this, fahrenheit, tempCelsius));
            activity.getVoltageText().setText(voltage1 + " V");
            activity.getTechnologyText().setText(technology);
        } catch (SecurityException se) {
            // Every catch logs under the tag "exception" with the exception's toString and
            // returns. Views already set during this call keep their new text, and the rest keep
            // the text from the previous broadcast.
            Log.e("exception", se + "");
        } catch (NullPointerException npe) {
            Log.e("exception", npe + "");
        } catch (RuntimeException re) {
            // The catches run from subclass to superclass, as Java requires, and each one behaves
            // the same.
            Log.e("exception", re + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }
}
