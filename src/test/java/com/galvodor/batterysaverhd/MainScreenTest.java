/*
 * Drives the app's splash, main and pop-up screens under Robolectric and checks both what the user
 * sees and which system settings change. Each test builds an activity with main() or
 * buildActivity, feeds it sticky battery broadcasts, clicks or preset system services, then pumps
 * the main looper with idle, advance or await before asserting. Started activities are read from
 * the application's shadow queue, so tests drain it with clearStarted before the click they check.
 * Dialogs and toasts are read from Robolectric's latest-dialog and latest-toast records, so the
 * order of clicks and asserts matters.
 */
package com.galvodor.batterysaverhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set afresh before every test; the broadcast, permission and started-activity helpers all go
     * through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a battery-changed intent where only level, plug source and status vary; health, 4123
     * mV and 315 tenths of a degree stay fixed, which the tests expect to read as "4.12 V" and
     * "31.5 °C".
     */
    private static Intent battery(int level, int plugged, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    /**
     * Sent sticky so a receiver registered afterwards still gets the last battery state, then the
     * looper is drained so delivery and UI updates finish before any assert.
     */
    private void send(Intent intent) {
        app.sendStickyBroadcast(intent);
        idle();
    }

    /**
     * Runs only tasks that are already due on the main looper; delayed posts stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by ms and runs everything that falls due, which is how
     * delayed hand-offs and dialog dismissals are reached without real waiting.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds, for background threads that post to it. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus a looper drain, so a condition gets about
        // five seconds before the final assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views and receivers
     * are live on return.
     */
    private FirstActivity main() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /**
     * Shadow grant only; the permission test denies the app op instead to reach the other path.
     */
    private void grantWriteSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Each call removes one intent from the shadow queue and returns null once it is empty.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void clearStarted() {
        // The empty body is intended: each condition check consumes one queued intent, so the loop
        // ends with the queue empty and the next nextStarted sees only what the action under test
        // started.
        while (nextStarted() != null) { }
    }

    @Test
    public void splashShowsNameTagAndProgressThenOpensMainScreen() throws Exception {
        // The bar and tag fill on another thread posting to the main looper, hence await rather
        // than idle; the extra 1000 ms afterwards lets the delayed start of the main screen run.
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(visible(splash, R.id.app_name));
        assertTrue(visible(splash, R.id.app_tag));
        final ProgressBar bar = splash.findViewById(R.id.progress_bar);
        await(() -> bar.getProgress() == 100 && splash.findViewById(R.id.app_tag).getAlpha() == 1f);
        advance(1000);
        assertEquals(FirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void batteryPanelFillsFromBroadcast() throws Exception {
        final FirstActivity a = main();
        // Level 50 with no plug source and discharging status takes the on-battery branch, where
        // the label reads "Time remaining".
        send(battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("50", text(a, R.id.textViewLevel));
        assertEquals("Good", text(a, R.id.textViewHealthStatusValue));
        assertEquals("Discharging", text(a, R.id.textChargingLeft));
        assertEquals("4.12 V", text(a, R.id.textViewBatteryVoltValue));
        assertEquals("31.5 °C", text(a, R.id.textViewBatteryTempValue));
        assertEquals("Li-ion", text(a, R.id.textViewBatteryTechValue));
        // Robolectric's framework power_profile.xml gives a design capacity of 1000 mAh: rate 7.
        assertEquals("500/1000 mAh", text(a, R.id.textViewBatteryCapacityVal));
        assertEquals("Time remaining", text(a, R.id.textChargingStatus));
        assertEquals("5h 50m", text(a, R.id.textViewTimeFull));
        assertEquals("10h 12m", text(a, R.id.textStandby));
        assertEquals("1h 45m", text(a, R.id.textPhoneCall));
        assertEquals("1h 27m", text(a, R.id.textMobileData));
        final ProgressBar bar = a.findViewById(R.id.progressBar);
        // The level bar is animated off the main thread, so it is polled instead of read once.
        await(() -> bar.getProgress() == 50);
    }

    /** A device whose hidden power profile class cannot be constructed. */
    @Implements(className = "com.android.internal.os.PowerProfile", isInAndroidSdk = false)
    public static class ShadowMissingPowerProfile {
        /**
         * Throwing from the constructor makes every attempt to build the profile fail, as on a
         * device without one.
         */
        @Implementation
        protected void __constructor__(Context context) {
            throw new IllegalStateException("no power profile");
        }
    }

    @Test
    @Config(shadows = ShadowMissingPowerProfile.class)
    public void batteryPanelFillsWithoutAPowerProfile() {
        final FirstActivity a = main();
        send(battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("50", text(a, R.id.textViewLevel));
        assertEquals("4.12 V", text(a, R.id.textViewBatteryVoltValue));
        // Without a profile the capacity field falls back to a fixed string, while level, voltage
        // and time left are still filled from the broadcast.
        assertEquals(a.getString(R.string.batteryPower), text(a, R.id.textViewBatteryCapacityVal));
        assertEquals("5h 50m", text(a, R.id.textViewTimeFull));
    }

    @Test
    public void chargerBranchesShowTimeToFull() {
        FirstActivity a = main();
        // Same level as the USB case below but a different plug source; the expected times show
        // that the source alone changes the estimate.
        send(battery(80, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("Charging (AC)", text(a, R.id.textChargingLeft));
        assertEquals("Charging time left", text(a, R.id.textChargingStatus));
        assertEquals("1h 12m", text(a, R.id.textViewTimeFull));
        send(battery(80, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("Charging (USB)", text(a, R.id.textChargingLeft));
        assertEquals("2h 0m", text(a, R.id.textViewTimeFull));
        // Still charging at 100: the USB trickle countdown starts at 4 + 20 min.
        send(battery(100, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("0h 24m", text(a, R.id.textViewTimeFull));
        assertEquals("Charging time left(Trickle Charge)", text(a, R.id.textChargingStatus));
    }

    @Test
    public void temperatureTapSwitchesUnitsAndCapacityTapOpensUsage() {
        FirstActivity a = main();
        send(battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Each tap flips the unit: 31.5 °C × 9/5 + 32 = 88.7 °F, and a second tap returns to
        // Celsius.
        a.findViewById(R.id.textViewBatteryTempValue).performClick();
        assertEquals("88.7 °F", text(a, R.id.textViewBatteryTempValue));
        a.findViewById(R.id.textViewBatteryTempValue).performClick();
        assertEquals("31.5 °C", text(a, R.id.textViewBatteryTempValue));
        // Drained so the capacity tap's intent is the next one read.
        clearStarted();
        a.findViewById(R.id.textViewBatteryCapacityVal).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextStarted().getAction());
    }

    @Test
    public void fullBatteryAlertShowsOncePerChargerAndOkClosesIt() {
        // The shown-dialog count taken after OK serves as the baseline for the repeat broadcasts
        // below.
        main();
        send(battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Battery is full. Please unplug the " + Build.MANUFACTURER.toUpperCase() + " charger.",
                shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        // A second full broadcast from the same AC charger must not raise another alert.
        send(battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Changing the plug source to USB counts as a new charger, so exactly one more dialog
        // appears.
        send(battery(100, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void wifiIconsToggleWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        // Wi-Fi is turned off before the activity exists so it starts with the off icon showing.
        wifi.setWifiEnabled(false);
        FirstActivity a = main();
        assertTrue(visible(a, R.id.imageWiFiOff));
        a.findViewById(R.id.imageWiFiOff).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals("WiFi is ON now", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(a, R.id.imageWiFiOn));
        assertFalse(visible(a, R.id.imageWiFiOff));
        a.findViewById(R.id.imageWiFiOn).performClick();
        assertFalse(wifi.isWifiEnabled());
        // Only the prefix is checked; the network part of the message is left open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("WiFi is OFF now, Network: "));
        assertTrue(visible(a, R.id.imageWiFiOff));
    }

    @Test
    public void bluetoothIconsToggleBluetooth() {
        // Granted before any adapter call and before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Disabled up front so the screen opens with the off icon.
        adapter.disable();
        FirstActivity a = main();
        assertTrue(visible(a, R.id.imageBluetoothOff));
        a.findViewById(R.id.imageBluetoothOff).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals("Bluetooth is ON now", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(a, R.id.imageBluetoothOn));
        a.findViewById(R.id.imageBluetoothOn).performClick();
        assertFalse(adapter.isEnabled());
        assertEquals("Bluetooth is OFF now", ShadowToast.getTextOfLatestToast());
        assertTrue(visible(a, R.id.imageBluetoothOff));
    }

    @Test
    public void ringerCyclesSoundVibrateMute() {
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        FirstActivity a = main();
        // The sound icon appears twice so icons[i + 1] is always the icon expected after clicking
        // icons[i]; modes[i] and toasts[i] are the results of that click, e.g. tapping sound gives
        // vibrate.
        int[] icons = {R.id.imageSound, R.id.imageVibrate, R.id.imageMute, R.id.imageSound};
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL};
        String[] toasts = {"Sound: Vibrate", "Sound: Mute", "Sound: On"};
        for (int i = 0; i < 3; i++) {
            assertTrue(visible(a, icons[i]));
            a.findViewById(icons[i]).performClick();
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(visible(a, icons[i]));
            assertTrue(visible(a, icons[i + 1]));
        }
    }

    @Test
    public void screenTimeoutCyclesThroughSixSteps() {
        grantWriteSettings();
        // 15000 ms is the first of the six steps, so the cycle starts at the 15-second icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        FirstActivity a = main();
        // Seven icons for six clicks: icons[i + 1] is the one expected after tapping icons[i],
        // whose new timeout is values[i] in milliseconds, ending back at 15 seconds.
        int[] icons = {R.id.sec15, R.id.sec30, R.id.min1, R.id.min2, R.id.min10, R.id.min30, R.id.sec15};
        int[] values = {30000, 60000, 120000, 600000, 1800000, 15000};
        String[] toasts = {"30 sec", "1 min", "2 min", "10 min", "30 min", "15 sec"};
        for (int i = 0; i < 6; i++) {
            assertTrue(visible(a, icons[i]));
            a.findViewById(icons[i]).performClick();
            assertEquals(values[i], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
            assertEquals("Screen Timeout: " + toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(visible(a, icons[i + 1]));
            assertFalse(visible(a, icons[i]));
        }
    }

    @Test
    public void unlistedTimeoutShowsFifteenSecondsAndWritesIt() {
        grantWriteSettings();
        // 300000 ms is five minutes, which is not one of the six steps, so the screen falls back
        // to the 15-second icon and overwrites the setting with 15000.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);
        FirstActivity a = main();
        assertTrue(visible(a, R.id.sec15));
        assertFalse(visible(a, R.id.min10));
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
    }

    @Test
    public void brightnessDialogSeekBarSetsSystemAndWindowBrightness() {
        grantWriteSettings();
        FirstActivity a = main();
        a.findViewById(R.id.imageBrightness).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Brightness", shadowOf(dialog).getTitle().toString());
        SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // Touch start, progress change and touch stop are played through the listener by hand
        // because the shadow seek bar does not produce them.
        seekBar.setProgress(128);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(128, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // Window brightness is the same value scaled to 0..1: 128 / 255 is about 0.502.
        assertEquals(128 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        // The bar never sets less than 20.
        seekBar.setProgress(5);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutWriteGrantPermissionDialogOpensSystemPageOrCloses() {
        // Denying the write-settings app op takes the no-permission path; no shadow grant is made
        // in this test.
        shadowOf((AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        FirstActivity a = main();
        a.findViewById(R.id.sec15).performClick();
        // The timeout stays at 15000 because the write is refused and only the permission dialog
        // appears.
        assertEquals(15000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission Needed", shadowOf(dialog).getTitle().toString());
        clearStarted();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The settings page is opened for this package's own URI.
        assertEquals("package:com.galvodor.batterysaverhd", intent.getDataString());

        // Brightness hits the same permission dialog; its negative button just closes it.
        a.findViewById(R.id.imageBrightness).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission Needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void optimizeShowsWaitThenPopupAndRefusesWithinAMinute() {
        FirstActivity a = main();
        clearStarted();
        a.findViewById(R.id.btnOptimize).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog shows at once and the pop-up is only started once 2000 ms of looper time
        // have passed.
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        advance(2000);
        assertFalse(wait.isShowing());
        assertEquals(PopUpAssociation.class.getName(), nextStarted().getComponent().getClassName());

        a.findViewById(R.id.btnOptimize).performClick();
        // A second tap within the minute shows the refusal alert and starts nothing.
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alertOptimize), shadowOf(alert).getMessage().toString());
        assertEquals(null, nextStarted());

        // A minute after the last accepted optimize, it runs again.
        a.lastCheckDate = new java.util.Date(System.currentTimeMillis() - 61000);
        a.findViewById(R.id.btnOptimize).performClick();
        advance(2000);
        assertEquals(PopUpAssociation.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void popupButtonsOpenProOrRatePageOrClose() {
        // buttons[i] should open pages[i]; each round builds a new pop-up because every button
        // finishes it.
        int[] buttons = {R.id.btnok, R.id.btnrate5};
        String[] pages = {"market://details?id=com.banish.booster.batterysaverpro", "market://details?id=com.galvodor.batterysaverhd"};
        for (int i = 0; i < 2; i++) {
            PopUpAssociation p = Robolectric.buildActivity(PopUpAssociation.class).setup().get();
            clearStarted();
            p.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], nextStarted().getDataString());
            assertTrue(p.isFinishing());
        }
        PopUpAssociation p = Robolectric.buildActivity(PopUpAssociation.class).setup().get();
        p.findViewById(R.id.btncancel).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void tilesAndIconsOpenTheirScreensAndCloseMain() {
        int[] views = {R.id.linearLayoutModes, R.id.linearLayoutRank, R.id.linearLayoutCharge, R.id.linearLayoutSystem,
                R.id.linearLayoutLocale, R.id.rep_icon, R.id.settings_icon};
        Class<?>[] screens = {ModesActivity.class, AppKillActivity.class, ChargeScreenActivity.class, DetailsActivity.class,
                LocaleActivity.class, ReportActivity.class, OptionActivity.class};
        // A fresh main screen per round because every one of these clicks also finishes it.
        for (int i = 0; i < views.length; i++) {
            FirstActivity a = main();
            clearStarted();
            a.findViewById(views[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
        FirstActivity a = main();
        clearStarted();
        // The usage tile opens the system's power usage summary and, unlike the other tiles,
        // leaves main open.
        a.findViewById(R.id.linearLayoutUsage).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextStarted().getAction());
        assertFalse(a.isFinishing());
    }

    @Test
    public void reportIconPopupMenuOpensLanguage() {
        FirstActivity a = main();
        a.findViewById(R.id.report_icon).performClick();
        idle();
        ListView list = null;
        // The popup menu lives in its own window outside the activity's view tree, so every root
        // view known to the window manager is searched and the last list found is kept.
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) {
            View root = wmg.getRootView(name);
            ListView found = findList(root);
            if (found != null) list = found;
        }
        assertNotNull(list);
        assertEquals(6, list.getAdapter().getCount());
        int language = -1;
        // The language entry is located by its menu id rather than a fixed position among the six
        // items.
        for (int i = 0; i < 6; i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == R.id.menu_language) language = i;
        }
        clearStarted();
        // A null view is enough here; the position and id both point at the language item.
        list.performItemClick(null, language, language);
        assertEquals(LocaleActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Depth-first search returning the first ListView under v, or null when the subtree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void backTwiceWithinFourSecondsLeaves() {
        FirstActivity a = main();
        // The first press only warns; both presses happen without the clock moving, well inside
        // the four-second window.
        a.onBackPressed();
        assertEquals("Tap back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertEquals("Thanks for using Battery Saver HD", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
