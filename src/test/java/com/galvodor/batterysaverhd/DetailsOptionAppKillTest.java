/*
 * Robolectric tests for the system details screen, the options screen and the app list. A @Before
 * method fixes memory, storage, battery and brightness so each details gauge has a known percent.
 * Helpers open activities, pick menu items, fake installed apps and read started intents. Tests
 * that wait for gauge labels poll in real time, since the gauges count on their own threads.
 * Started intents are consumed one by one with getNextStartedActivity.
 */
package com.galvodor.batterysaverhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class DetailsOptionAppKillTest {
    /**
     * Robolectric gives each test a fresh application, so packages, settings and started intents
     * from one test do not reach the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void device() {
        // The numbers are chosen so the details gauges read 25 % RAM, 30 % data storage, 20 %
        // system storage, 15 % battery and 10 % brightness.
        setRam(25);
        // registerStats takes block count, free blocks and available blocks. Here 70 of 100 free
        // leaves 30 % used; for the root directory, 80 free leaves 20 %.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 70, 70);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 80, 80);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // 26 of the 255 brightness maximum is 10.2 %, shown as 10 %.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 26);
    }

    private void setRam(int usedPercent) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 1000;
        // The total is 1000 bytes, so each percent is 10 bytes; 25 leaves 750 available, which is
        // 250 of 1000 used, or 25 %.
        mi.availMem = 1000 - usedPercent * 10;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    private void denyWriteSettings() {
        // MODE_IGNORED for write settings makes the screens see no write-settings access, so they
        // show their permission dialog.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
    }

    private static void idle() {
        // Runs the main-thread work that is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the gauge loops run (30 ms a step) and the UI thread draw, until the label shows expected. */
    private static void awaitText(Activity activity, int id, String expected) throws InterruptedException {
        TextView view = (TextView) activity.findViewById(id);
        // Waits up to four seconds of real time, checking every 10 ms after idling the main looper
        // so posted label updates land.
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
            if (expected.equals(view.getText().toString())) {
                return;
            }
        }
        // Reached only on timeout; it fails and shows the last text the label had.
        assertEquals(expected, view.getText().toString());
    }

    private Intent nextStarted() {
        // Removes and returns one started intent, or null if none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private String clickOnFirstActivity(int id) {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Clears starts made while FirstActivity was set up, so the class returned comes from this
        // click. A click that starts nothing makes the next line throw NullPointerException.
        shadowOf(app).clearNextStartedActivities();
        first.findViewById(id).performClick();
        return nextStarted().getComponent().getClassName();
    }

    private static void selectMenu(Activity activity, int itemId) {
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill. The item is then
        // handed straight to onOptionsItemSelected; findItem gives null for an id the menu lacks.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static AlertDialog latestSupportDialog() {
        // Throws ClassCastException if the latest dialog is a framework AlertDialog, as the
        // brightness dialog is.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void installApp(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM marks a system app; the Rank-tile test expects the list to show only apps
        // without it.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // The System tile opens the details screen with the GPU vendor and the filled gauges.
    @Test
    public void systemTileOpensDetailsWithGpuVendorAndGauges() throws Exception {
        // clickOnFirstActivity only reads the started intent, so the details screen is then built
        // directly.
        assertEquals(DetailsActivity.class.getName(), clickOnFirstActivity(R.id.linearLayoutSystem));
        DetailsActivity details = open(DetailsActivity.class);
        // Write-settings access is granted by default here, so no permission dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        // A dynamic proxy implements GL10: any call whose first argument is GL_VENDOR returns
        // "Test GPU Inc.", and other calls return "other".
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> (Integer) args[0] == GL10.GL_VENDOR ? "Test GPU Inc." : "other");
        // onSurfaceCreated is called directly, without a GL surface; the idle lets the vendor text
        // reach the view before it is read.
        new GlInfoRenderer(details).onSurfaceCreated(gl, null);
        idle();
        assertEquals("Test GPU Inc.", ((TextView) details.findViewById(R.id.textGlVendor)).getText().toString());

        awaitText(details, R.id.textRamPercent, "25%");
        awaitText(details, R.id.textStoragePercent, "30%");
        awaitText(details, R.id.textSystemPercent, "20%");
        awaitText(details, R.id.textBatteryPercent, "15%");
        awaitText(details, R.id.textBrightnessPercent, "10%");
        // The storage bar's progress matches its 30 % label.
        assertEquals(30, ((android.widget.ProgressBar) details.findViewById(R.id.progressStorage)).getProgress());
    }

    // Rule: without a GL context the renderer's failure is caught and the vendor stays empty.
    @Test
    public void rendererWithoutGlLeavesVendorEmpty() {
        DetailsActivity details = open(DetailsActivity.class);
        new GlInfoRenderer(details).onSurfaceCreated(null, null);
        idle();
        assertEquals("", ((TextView) details.findViewById(R.id.textGlVendor)).getText().toString());
    }

    // Every second the RAM gauge moves to the memory in use, down and up, and stops there.
    @Test
    public void refreshEverySecondMovesRamGaugeBothWays() throws Exception {
        DetailsActivity details = open(DetailsActivity.class);
        // Waits for the first fill and for its thread to end, so the next memory change starts a
        // fresh refresh from 25.
        awaitText(details, R.id.textRamPercent, "25%");
        details.ramThread.join();
        // Memory use goes down from 25 to 20 here and back up to 23 below, so both directions are
        // checked.
        setRam(20);
        // Advancing the main looper clock one second fires the once-a-second refresh that reads
        // the new memory.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitText(details, R.id.textRamPercent, "20%");
        details.ramThread.join();
        setRam(23);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitText(details, R.id.textRamPercent, "23%");
        details.ramThread.join();
        // progressValue ends at the same value the label shows.
        assertEquals(23, details.progressValue);
    }

    // The boost button ends the user apps' background processes and the RAM gauge drops.
    @Test
    public void boostClickKillsUserAppsAndLowersRamGauge() throws Exception {
        // A non-system app gives the boost something to end.
        installApp("com.example.notes", "Notes", false);
        DetailsActivity details = open(DetailsActivity.class);
        awaitText(details, R.id.textRamPercent, "25%");
        details.ramThread.join();
        // Memory is lowered before the click, so the gauge's next reading after the click is 12 %.
        setRam(12);
        details.findViewById(R.id.btnBoost).performClick();
        // The ActivityManager shadow records the package of the last killBackgroundProcesses call.
        assertEquals("com.example.notes",
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        awaitText(details, R.id.textRamPercent, "12%");
    }

    // Without write-settings access a dialog asks; OK requests it, Cancel goes back home.
    @Test
    public void detailsPermissionDialogRequestsOrGoesHome() {
        denyWriteSettings();
        DetailsActivity details = open(DetailsActivity.class);
        // Without access the dialog opens during setup, so it is the latest dialog right after
        // open.
        AlertDialog dialog = latestSupportDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK requests WRITE_SETTINGS through requestPermissions, which the activity shadow
        // records.
        assertEquals(Manifest.permission.WRITE_SETTINGS,
                shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);

        // A second screen is opened, because the first dialog has already been answered.
        details = open(DetailsActivity.class);
        shadowOf(app).clearNextStartedActivities();
        // Cancel starts FirstActivity and finishes the details screen.
        latestSupportDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    // The menus lead to other screens, and Exit asks before closing.
    @Test
    public void menusOpenScreensAndExitAsksFirst() {
        DetailsActivity details = open(DetailsActivity.class);
        shadowOf(app).clearNextStartedActivities();
        selectMenu(details, R.id.menu_settings);
        // menu_settings starts OptionActivity and finishes the details screen.
        assertEquals(OptionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(details.isFinishing());

        OptionActivity options = open(OptionActivity.class);
        // android.R.id.home is the up item; it goes to FirstActivity and finishes the options
        // screen.
        options.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(FirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(options.isFinishing());

        // The exit flow is the same on all three screens, and each is opened fresh.
        for (Activity screen : new Activity[]{open(DetailsActivity.class), open(OptionActivity.class), open(AppKillActivity.class)}) {
            selectMenu(screen, R.id.menu_exit);
            AlertDialog exit = latestSupportDialog();
            // Cancel closes the dialog and leaves the screen running; the menu is picked again
            // because the dialog is gone.
            exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(exit.isShowing());
            assertFalse(screen.isFinishing());
            selectMenu(screen, R.id.menu_exit);
            latestSupportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(app.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }

    // The settings icon opens the options screen, whose controls change the settings.
    @Test
    public void settingsIconOpensOptionsWhoseControlsChangeSettings() throws Exception {
        assertEquals(OptionActivity.class.getName(), clickOnFirstActivity(R.id.settings_icon));
        // Bluetooth off, Wi-Fi on and rotation off are set before the screen opens, so its icons
        // start in known states.
        BluetoothAdapter.getDefaultAdapter().disable();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
        OptionActivity options = open(OptionActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app).clearNextStartedActivities();

        options.findViewById(R.id.btnAirMode).performClick();
        // The airplane button only opens the system airplane-mode settings screen.
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());

        options.findViewById(R.id.btnRotation).performClick();
        // Rotation goes from 0 to 1 and shows the rotation-on toast.
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(app.getString(R.string.option_rotation_on), ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, options.findViewById(R.id.imageBluetoothOff).getVisibility());
        // The off icon turns Bluetooth on and shows the on icon.
        options.findViewById(R.id.imageBluetoothOff).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(View.VISIBLE, options.findViewById(R.id.imageBluetoothOn).getVisibility());

        assertEquals(View.VISIBLE, options.findViewById(R.id.imageWiFiOn).getVisibility());
        // The on icon turns Wi-Fi off and shows the off icon.
        options.findViewById(R.id.imageWiFiOn).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(View.VISIBLE, options.findViewById(R.id.imageWiFiOff).getVisibility());

        // Pairs of button id and minutes. The setting is in milliseconds, so 2 min is 120000 and
        // 30 min is 1800000.
        int[][] timeouts = {{R.id.btnTimeout2m, 2}, {R.id.btnTimeout10m, 10}, {R.id.btnTimeout30m, 30}};
        for (int[] timeout : timeouts) {
            options.findViewById(timeout[0]).performClick();
            assertEquals(timeout[1] * 60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
            assertEquals("Screen Timeout: " + timeout[1] + " min", ShadowToast.getTextOfLatestToast());
        }

        // imageSwitchOn and imageSwitchOff swap visibility on each click.
        options.findViewById(R.id.imageSwitchOn).performClick();
        assertEquals(View.INVISIBLE, options.findViewById(R.id.imageSwitchOn).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.imageSwitchOff).getVisibility());
        options.findViewById(R.id.imageSwitchOff).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.imageSwitchOn).getVisibility());
    }

    // The brightness SeekBar applies its value when the drag ends, never below 20.
    @Test
    public void brightnessDialogAppliesValueNoLowerThanTwenty() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        OptionActivity options = open(OptionActivity.class);
        options.findViewById(R.id.btnBrightness).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is the SeekBar itself, and it starts at the current setting,
        // 128.
        SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
        assertEquals(128, seekBar.getProgress());

        seekBar.setProgress(200);
        // There is no real drag, so the test calls the listener's stop-tracking hook itself; that
        // is where the value is applied.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        // The window brightness is the 0 to 255 value scaled to 0 to 1, so 200 gives about 0.784.
        assertEquals(200 / 255f, options.getWindow().getAttributes().screenBrightness, 0.001f);

        seekBar.setProgress(5);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 5 is raised to the floor of 20.
        assertEquals(20, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    // Without write-settings access OK opens the grant screen, Cancel goes back home.
    @Test
    public void writeSettingsDialogOpensGrantScreenOrGoesHome() {
        denyWriteSettings();
        OptionActivity options = open(OptionActivity.class);
        shadowOf(app).clearNextStartedActivities();
        latestSupportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent grant = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The grant screen is opened for this app's package URI.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());

        options = open(OptionActivity.class);
        // A fresh screen shows a fresh dialog; Cancel there starts FirstActivity and finishes the
        // screen.
        latestSupportDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(options.isFinishing());
    }

    // The Rank tile opens the app list; a tapped app's dialog opens, shows, uninstalls,
    // rates or closes it; the options view leads to the options screen, the share view to WhatsApp.
    @Test
    public void rankTileOpensAppListWhosePerAppDialogActs() {
        assertEquals(AppKillActivity.class.getName(), clickOnFirstActivity(R.id.linearLayoutRank));
        // Installs one user app with a launcher activity and one system app; the list then shows
        // one row, so system apps are left out.
        installApp("com.example.notes", "Notes", false);
        installApp("com.android.phone", "Phone", true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("com.example.notes", "com.example.notes.Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName("com.example.notes", "com.example.notes.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        AppKillActivity list = open(AppKillActivity.class);
        ListView apps = (ListView) list.findViewById(R.id.listApps);
        assertEquals(1, apps.getAdapter().getCount());
        // The row is built straight from the adapter, with no recycled view.
        View row = apps.getAdapter().getView(0, null, apps);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.textAppName)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        // Parallel arrays: pressing buttons[i] should start an intent that yields expected[i].
        // btnClose starts nothing, so its entry is null.
        int[] buttons = {R.id.btnOpenApp, R.id.btnAppInfo, R.id.btnUninstall, R.id.btnStorePage, R.id.btnClose};
        String[] expected = {"com.example.notes", "package:com.example.notes", "package:com.example.notes",
                "market://details?id=com.example.notes", null};
        for (int i = 0; i < buttons.length; i++) {
            // The row is clicked each round, because every button closes the dialog.
            row.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Notes", ((TextView) dialog.findViewById(R.id.textAppName)).getText().toString());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            Intent started = nextStarted();
            assertEquals(expected[i], started == null ? null
                    : i == 0 ? started.getComponent().getPackageName() : started.getDataString());
        }

        list.findViewById(R.id.imageWhatsapp).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share is an ACTION_SEND aimed at one fixed package.
        assertEquals("com.whatsapp", share.getPackage());
        list.findViewById(R.id.imageOption).performClick();
        assertEquals(OptionActivity.class.getName(), nextStarted().getComponent().getClassName());
        // imageOption opens the options screen and finishes the list.
        assertTrue(list.isFinishing());
    }

    // An app without a launchable screen stays in its dialog with an error toast.
    @Test
    public void openAppWithoutLaunchScreenShowsErrorAndKeepsDialog() {
        // A user app with no launcher activity, so there is nothing to open.
        installApp("com.example.service", "Service", false);
        AppKillActivity list = open(AppKillActivity.class);
        ListView apps = (ListView) list.findViewById(R.id.listApps);
        apps.getAdapter().getView(0, null, apps).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOpenApp).performClick();
        assertEquals("Error in opening the app", ShadowToast.getTextOfLatestToast());
        // On failure, the dialog stays open with the error toast.
        assertTrue(dialog.isShowing());
    }
}
