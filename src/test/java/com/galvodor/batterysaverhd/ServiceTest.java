/*
 * Robolectric tests of the battery service and the screens it opens from battery broadcasts. Each
 * test sends a sticky ACTION_BATTERY_CHANGED broadcast with a chosen charger, level and status.
 * The service is started with that state already current, and later broadcasts go through send.
 * The checks read the single status notification the service keeps posting, the activities it
 * starts, and the fields of the charge popup. Whether a popup opens depends on the importance of
 * the app's process, so tests that expect one call leaveApp before starting the service.
 */
package com.galvodor.batterysaverhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.view.View;

import com.galvodor.batterysaverhd.service.BatteryBootService;
import com.galvodor.batterysaverhd.service.BatteryService;
import com.galvodor.batterysaverhd.task.ChargeStateTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Battery service, boot start, notification and the charge popup on plug-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Short aliases for the BatteryManager status and plug constants, so test rows read as
     * charger, level and status. A plugged value of 0 means unplugged.
     */
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
    private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    private static final int FULL = BatteryManager.BATTERY_STATUS_FULL;
    private static final int USB = BatteryManager.BATTERY_PLUGGED_USB;
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private static final int WIRELESS = BatteryManager.BATTERY_PLUGGED_WIRELESS;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Health, temperature, voltage and technology are fixed, so only the first notification line
     * changes between tests. The temperature is in tenths of a degree and the voltage in
     * millivolts, as BatteryManager defines them.
     */
    private static Intent battery(int plugged, int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4215)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /** Sends a battery broadcast as the system does (sticky) and lets the main thread run. */
    private void send(int plugged, int level, int status) {
        // Sticky, so receivers registered later and the popup's own reads get this state. Idling
        // delivers it to receivers on the main thread.
        app.sendStickyBroadcast(battery(plugged, level, status));
        ShadowLooper.idleMainLooper();
    }

    private void startService(Intent intent) {
        // create and then one start command with flags 0 and start id 1, then idle so that work
        // the service posts runs before the checks.
        Robolectric.buildService(BatteryService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    /** Starts the service with this battery state current (sticky), as after opening the app. */
    private void startService(int plugged, int level, int status) {
        // The state is made sticky before the service starts, so the receiver the service
        // registers gets it at once as the current battery state.
        app.sendStickyBroadcast(battery(plugged, level, status));
        startService(new Intent(app, BatteryService.class));
    }

    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist, so each battery change has to update the same
        // notification rather than post another one.
        assertEquals(1, shadowOf(nm).size());
        return shadowOf(nm).getNotification(9999);
    }

    private static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private String nextActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, so tests can assert that a broadcast opened
        // nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Sets the importance of the app's own process (Robolectric starts it in the foreground). */
    private void setImportance(int importance) {
        // Replaces the whole process list with one entry for the app's package, so the importance
        // check sees only this value.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.processName = app.getPackageName();
        own.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(own));
    }

    private void leaveApp() {
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
    }

    // Opening the app starts the service, whose status notification mirrors the battery.
    @Test
    public void openingAppStartsServiceWhichPostsStatusNotification() {
        // The sticky state is set before the main screen opens. The screen queues the service
        // start, and Robolectric does not run the service on its own.
        app.sendStickyBroadcast(battery(0, 50, DISCHARGING));
        Robolectric.buildActivity(FirstActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());

        startService(started);

        Notification n = notification();
        assertEquals("Battery: 50% - Discharging", title(n));
        // 315 tenths is shown as 31.5 °C, and 4215 mV is shown as 4.22V.
        assertEquals("Good | 31.5 °C | 4.22V | Li-ion", text(n));
        assertEquals("Have a nice day", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        CharSequence[] lines = n.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals("Status: 50% - Discharging", lines[0].toString());
        // The expanded lines start with the status line and have the technology line at index 4.
        assertEquals("Technology: Li-ion", lines[4].toString());
        // Tapping the notification opens the main screen.
        assertEquals(FirstActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // The charging notification names the charger, with the full and trickle
    // texts at 100 %.
    @Test
    public void chargingNotificationNamesChargerAndFullOrTrickleAt100() {
        startService(0, 50, DISCHARGING);

        send(USB, 60, CHARGING);
        assertEquals("Battery: 60% - Charging (USB)", title(notification()));
        send(AC, 15, CHARGING);
        assertEquals("Battery: 15% - Charging (AC)", title(notification()));
        // At 15% the low-battery sub text shows even while charging.
        assertEquals("Battery low < 20%", notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        send(WIRELESS, 100, FULL);
        Notification full = notification();
        // At 100% a FULL status gives the full title and ticker, and a CHARGING status gives the
        // trickle title. Unplugged at 100%, the title switches to the discharging form, which has
        // no colon.
        assertEquals("Battery: 100% (Battery Full)", title(full));
        assertTrue(text(full).startsWith("Please Unplug your "));
        assertEquals("Battery Full - 100%", full.tickerText.toString());
        send(WIRELESS, 100, CHARGING);
        assertEquals("Battery: 100% (Trickle Charge Ongoing)", title(notification()));
        send(0, 100, FULL);
        assertEquals("Battery 100% - Discharging", title(notification()));
    }

    // Under a translation the 100 % texts still follow the status BatteryNotificationReceiver passes.
    @Test
    @Config(qualifiers = "fr")
    public void fullAndTrickleTextsShowUnderTranslation() {
        // Under the French qualifiers the battery and full strings come from translated resources.
        // The trickle part is still expected in English.
        startService(0, 50, DISCHARGING);
        send(USB, 100, FULL);
        String battery = app.getString(R.string.battery);
        assertEquals(battery + ": 100% (" + app.getString(R.string.batteryFull) + ")", title(notification()));
        send(USB, 100, CHARGING);
        assertEquals(battery + ": 100% (Trickle Charge Ongoing)", title(notification()));
    }

    // Low and critical bands of the status notification.
    @Test
    public void statusNotificationWarnsWhenLowOrCritical() {
        // At 25% the sub text is the low warning, and at 4% it becomes the critical warning.
        startService(0, 25, DISCHARGING);
        String sub = notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString();
        assertTrue(sub, sub.startsWith("Battery low | Please charge your "));
        send(0, 4, DISCHARGING);
        sub = notification().extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString();
        assertTrue(sub, sub.startsWith("Battery critical | "));
    }

    // BOOT_COMPLETED starts BatteryService through BatteryBootService; other actions do not.
    @Test
    public void bootCompletedStartsBatteryService() {
        // Sent as a real broadcast so it reaches the declared receiver. The screen-on check calls
        // onReceive directly and expects no service start.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());

        new BatteryBootService().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());
    }

    // Plugging in while the app is not in front opens the popup once per plug-in.
    @Test
    public void plugInOpensChargePopupOncePerPlugIn() {
        // The app is put behind other processes before the service starts, so plug-ins are allowed
        // to open the popup.
        leaveApp();
        startService(0, 50, DISCHARGING);

        send(USB, 50, CHARGING);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), popup.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the popup is started from outside an activity.
        assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A level change while still plugged in opens nothing. Only an unplug followed by a new
        // plug-in, here on a different charger, opens the popup again.
        send(USB, 51, CHARGING);
        assertNull(nextActivity());

        send(0, 51, DISCHARGING);
        send(AC, 51, CHARGING);
        assertEquals(ChargeActivity.class.getName(), nextActivity());
    }

    // At 100 % the main screen opens instead, once per charger type.
    @Test
    public void fullChargeOpensMainScreenOncePerChargerType() {
        leaveApp();
        // Starting at 99% discharging means the first FULL broadcast is a new full charge.
        startService(0, 99, DISCHARGING);
        send(USB, 100, FULL);
        assertEquals(FirstActivity.class.getName(), nextActivity());
        // A repeat FULL on the same charger opens nothing, while FULL on a different charger opens
        // the main screen again.
        send(USB, 100, FULL);
        assertNull(nextActivity());
        send(AC, 100, FULL);
        assertEquals(FirstActivity.class.getName(), nextActivity());
    }

    // ChargeStateTask: true when the app's process is in front (nothing is opened), else false.
    @Test
    public void chargeStateTaskIsTrueOnlyWhenAppIsInFront() throws Exception {
        leaveApp();
        // execute().get() waits for the task's result. The result is false when the process is not
        // in front and also when the process list is empty.
        assertFalse(new ChargeStateTask().execute(app).get());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.emptyList());
        assertFalse(new ChargeStateTask().execute(app).get());
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertTrue(new ChargeStateTask().execute(app).get());

        // The process is still in front here, so a plug-in must open no popup.
        startService(0, 50, DISCHARGING);
        send(USB, 50, CHARGING);
        assertNull(nextActivity());
    }

    /**
     * The sticky state is sent before the popup is built, so the popup's first read sees this
     * charger, level and status.
     */
    private ChargeActivity openPopup(int plugged, int level, int status) {
        app.sendStickyBroadcast(battery(plugged, level, status));
        return Robolectric.buildActivity(ChargeActivity.class).setup().get();
    }

    /** Runs the main thread until the condition holds (background count-ups post to it). */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls for up to 4 seconds, idling the main looper so the posts made by background
        // threads run. A final idle and assert turn a timeout into a clear failure.
        long end = System.currentTimeMillis() + 4000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    // The popup shows charger, time to full, capacities, level count-up, scan and app
    // counts; a tap opens the charging screen.
    @Test
    public void chargePopupShowsChargeStateCountsUpAndOpensChargeScreenOnTap() throws Exception {
        // One installed package flagged FLAG_SYSTEM makes the expected system count exactly 1. The
        // total is read after installing, so it includes that package.
        PackageInfo system = new PackageInfo();
        system.packageName = "com.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
        int total = app.getPackageManager().getInstalledApplications(0).size();

        ChargeActivity a = openPopup(USB, 40, CHARGING);

        assertEquals(View.VISIBLE, a.usbIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.batteryIcon.getVisibility());
        assertEquals("Charging time left", a.chargingLabelText.getText().toString());
        // With USB at 40% charging, the popup shows "5h 20m" left, the USB icon and no battery
        // icon.
        assertEquals("5h 20m", a.chargingTimeText.getText().toString());
        assertTrue(a.totalCapacityText.getText().toString().endsWith(" mAh"));
        assertTrue(a.currentCapacityText.getText().toString().endsWith(" mAh"));
        assertEquals("40%", a.levelText.getText().toString());

        // Once the scan progress reaches 32, the status text shows the Bluetooth stage.
        runUntil(() -> a.scanProgress >= 32);
        assertEquals("Bluetooth", a.statusText.getText().toString());
        assertTrue(a.scanProgressBar.getProgress() >= 30);
        // The level count-up and the app counts are filled in by background loops. The wait ends
        // only when all of them have reached their final values.
        runUntil(() -> a.levelProgress > 40 && a.appCount == total
                && a.systemAppsCount == 1 && a.userAppsCount == total - 1);
        // The counts stay there: the last updates show them, the loops' last pauses end.
        Thread.sleep(30);
        ShadowLooper.idleMainLooper();
        assertTrue(a.levelProgressBar.getProgress() >= 40);
        // The count-up passes 40, so the text may show either 40% or 41%.
        assertTrue(a.levelProgressText.getText().toString().matches("4[01]%"));
        assertEquals("Total apps: " + total, a.totalAppsText.getText().toString());
        assertEquals("System apps: 1", a.systemAppsText.getText().toString());
        assertEquals("User apps: " + (total - 1), a.userAppsText.getText().toString());

        // Tapping the layout opens the charging screen and closes the popup.
        a.findViewById(R.id.layoutCharge).performClick();
        assertEquals(ChargeScreenActivity.class.getName(), nextActivity());
        assertTrue(a.isFinishing());
    }

    // ChargeBatteryReceiver branches: AC and wireless icons and rates, the trickle minutes at 100 %,
    // the remaining time once full, and the battery icon when unplugged.
    @Test
    public void chargePopupFollowsChargerAndFullState() {
        ChargeActivity a = openPopup(AC, 40, CHARGING);
        assertEquals(View.VISIBLE, a.acIcon.getVisibility());
        // An AC charger at 40% gives 3h 12m, against 5h 20m for USB at the same level.
        assertEquals("3h 12m", a.chargingTimeText.getText().toString());

        // Switching to wireless at 100% while charging hides the AC icon and shows the trickle
        // time.
        send(WIRELESS, 100, CHARGING);
        assertEquals(View.VISIBLE, a.wirelessIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.acIcon.getVisibility());
        assertEquals("0h 24m", a.chargingTimeText.getText().toString());
        assertEquals(19, a.usbExtraMinutes);

        send(USB, 100, FULL);
        // Once FULL, the label switches to the remaining-time string.
        assertEquals(a.getString(R.string.remaining1), a.chargingLabelText.getText().toString());

        // Unplugging brings back the battery icon and hides the charger icon.
        send(0, 80, DISCHARGING);
        assertEquals(View.VISIBLE, a.batteryIcon.getVisibility());
        assertEquals(View.INVISIBLE, a.usbIcon.getVisibility());
    }

    @Test
    @Config(shadows = MainScreenTest.ShadowMissingPowerProfile.class)
    public void chargePopupFollowsChargerWithoutAPowerProfile() {
        ChargeActivity a = openPopup(USB, 40, CHARGING);
        assertEquals(View.VISIBLE, a.usbIcon.getVisibility());
        assertEquals("5h 20m", a.chargingTimeText.getText().toString());
        assertEquals(a.getString(R.string.batteryPower), a.totalCapacityText.getText().toString());
    }

    // Remaining time at the rate of each capacity band (minutes per percent).
    @Test
    public void remainingTimeFollowsCapacityBands() {
        ChargeActivity a = openPopup(0, 50, DISCHARGING);
        // Each pair is a capacity in mAh and the expected hours at level 60. For example, 1000 mAh
        // expects 7, so 7 × 60 = 420 minutes, shown as "7h 0m". The pair 1799 → 10 next to 1800 →
        // 12 checks that 1800 already falls in the next band.
        int[][] cases = {{1000, 7}, {1500, 10}, {1799, 10}, {1800, 12}, {2000, 15}, {3000, 31}, {4599, 45}, {5000, 46}};
        for (int[] c : cases) {
            a.updateBatteryStatus(c[0], 60);
            int minutes = c[1] * 60;
            // The expected text is built with the same hours and minutes split as the screen: 450
            // minutes becomes "7h 30m".
            assertEquals("capacity " + c[0], minutes / 60 + "h " + minutes % 60 + "m",
                    a.chargingTimeText.getText().toString());
        }
    }
}
