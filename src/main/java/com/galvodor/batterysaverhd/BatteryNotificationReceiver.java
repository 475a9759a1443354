/*
 * Each broadcast is read for plug type, level, technology, temperature, voltage, health and
 * status. BatteryService then shows either a charging notification naming the charger or a status
 * notification. While plugged below 100 %, the charge screen is launched only when the "active"
 * preference in OURINFO is true, and the flag is then cleared; unplugging sets it again.
 */
package com.galvodor.batterysaverhd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;

import com.galvodor.batterysaverhd.service.BatteryService;

/**
 * Turns each battery broadcast into a charging or status notification and decides when to open the
 * charge or main screen. The three *FullPending flags start true and are only ever cleared here,
 * so each charger type opens the main screen at full charge once for this receiver's lifetime.
 */
public class BatteryNotificationReceiver extends BroadcastReceiver {
	/**
	 * Receives every notification and screen-launch request; it is set once by the constructor.
	 */
	private final BatteryService batteryService;
	boolean usbFullPending = true;
	boolean acFullPending = true;
	boolean wirelessFullPending = true;
	/**
	 * Holds what launchChargeScreenIfNeeded last returned while plugged; unplugging sets it back
	 * to true.
	 */
	boolean serviceActive = true;

	public BatteryNotificationReceiver(BatteryService ba) {
		batteryService = ba;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Reads -1 when the extra is missing, which the plugged > 0 test below treats as
			// unplugged.
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
			boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;
			boolean wirelessCharge = plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

			Bundle extras = intent.getExtras();
			// Technology is read from the Bundle rather than the Intent, so it is null when that
			// key is absent.
			String technology = extras.getString(BatteryManager.EXTRA_TECHNOLOGY);
			int temper = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			// EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 becomes 31.5.
			float temperature = (float) temper / 10;
			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			// EXTRA_VOLTAGE is in millivolts: 4215 becomes 4.215 and is shown as "4.22".
			float volt = (float) voltage / 1000;
			String voltageNew = String.format("%.2f", volt);

			SharedPreferences s = context.getSharedPreferences("OURINFO", Context.MODE_PRIVATE);
			Editor editor = s.edit();
			// The editor is opened here so each branch below can queue a change to "active" for
			// the commit at the end.
			editor.commit();

			String health = null, status = null;

			// Health stays empty when the code matches none of the constants below, including the
			// -1 default.
			health = "";

			int healthint = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
			int statusint = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// These are separate ifs, not else-ifs; the constants differ, so at most one matches.
			if (healthint == BatteryManager.BATTERY_HEALTH_COLD)
				health = context.getString(R.string.cold);
			if (healthint == BatteryManager.BATTERY_HEALTH_DEAD)
				health = context.getString(R.string.dead);
			if (healthint == BatteryManager.BATTERY_HEALTH_GOOD)
				health = context.getString(R.string.good);
			if (healthint == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE)
				health = context.getString(R.string.overVoltage);
			if (healthint == BatteryManager.BATTERY_HEALTH_OVERHEAT)
				health = context.getString(R.string.overHeated);
			if (healthint == BatteryManager.BATTERY_HEALTH_UNKNOWN)
				health = context.getString(R.string.healthUnknown);
			if (healthint == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE)
				health = context.getString(R.string.healthNotKnown);

			// Status stays empty for discharging, not charging, unknown or a missing extra.
			status = "";
			if (statusint == BatteryManager.BATTERY_STATUS_CHARGING)
				status = context.getString(R.string.charging);
			if (statusint == BatteryManager.BATTERY_STATUS_FULL)
				status = context.getString(R.string.batteryFull);

			// A missing extra (-1) or 0 counts as unplugged. A positive value that matches none of
			// the three types gets no notification and opens no screen.
			if (plugged > 0) {
				// Only one of the three type flags can be true, since each compares the same
				// plugged value with a different constant.
				if (usbCharge) {
					batteryService.showChargingNotification(level, technology, temperature, voltageNew, health,
							"USB", status);

					// At 100 the main screen opens only while the flag for this charger type is
					// still set.
					if (level == 100) {
						// Once the flag is cleared, later broadcasts at 100 % on USB only update
						// the notification.
						if (usbFullPending) {
							batteryService.launchMainScreenIfNeeded();
							usbFullPending = false;
						}

					} else {
						// "active" is cleared after the charge screen was launched and set again on unplug
						boolean active = s.getBoolean("active", true);

						if (active) {
							// The charge screen opens at most once per plug-in. The first
							// broadcast below 100 % launches it and queues "active" = false, and
							// later ones read false and skip it.
							serviceActive = batteryService.launchChargeScreenIfNeeded();
							// The change is saved only by the commit after the branches, so a
							// failure before that leaves "active" unchanged.
							editor.putBoolean("active", false);

						}
					}
				} else if (acCharge) {
					// Same steps as the USB branch, with "AC" as the charger name and
					// acFullPending as the flag.
					batteryService.showChargingNotification(level, technology, temperature, voltageNew, health, "AC",
							status);

					if (level == 100) {
						if (acFullPending) {
							batteryService.launchMainScreenIfNeeded();
							acFullPending = false;
						}
					} else {
						boolean active = s.getBoolean("active", true);

						if (active) {
							serviceActive = batteryService.launchChargeScreenIfNeeded();
							editor.putBoolean("active", false);

						}
					}
				} else if (wirelessCharge) {
					// Same steps again for wireless, using wirelessFullPending.
					batteryService.showChargingNotification(level, technology, temperature, voltageNew, health,
							"Wireless", status);

					if (level == 100) {
						if (wirelessFullPending) {
							batteryService.launchMainScreenIfNeeded();
							wirelessFullPending = false;
						}
					} else {
						boolean active = s.getBoolean("active", true);

						if (active) {
							serviceActive = batteryService.launchChargeScreenIfNeeded();
							editor.putBoolean("active", false);

						}
					}
				}
			} else {
				// No charger name or status is passed on this path.
				batteryService.showStatusNotification(level, technology, temperature, voltageNew, health);
				serviceActive = true;
				// Unplugging sets "active" again so the next plug-in can open the charge screen.
				editor.putBoolean("active", true);

			}

			// This commit saves whichever change to "active" a branch queued; plugged at 100 %,
			// nothing is queued.
			editor.commit();

		} catch (NullPointerException ex1) {
			// Any failure, including a broadcast without extras, is only logged and the broadcast
			// is skipped.
			Log.e("exception", ex1 + "");

		} catch (RuntimeException ex2) {
			Log.e("exception", ex2 + "");
		} catch (Throwable ex0) {
			Log.e("exception", ex0 + "");
			ex0.printStackTrace();
		}

	}

}
