/*
 * Robolectric tests that drive the app's screens the way a user would and check the effects on the
 * device and on the next screen. Each test opens a screen, clicks views or picks menu items, and
 * then checks one of three things: the settings and system services the click changed, the intent
 * the screen started, or the dialog or toast it showed. The helpers share the Robolectric
 * application, which queues every started intent. Each call to nextStarted takes one intent off
 * that queue, so checks must read intents in the order they were started. Dialog button handlers
 * are posted to the main looper, so idle must run before their effects are checked.
 */
package com.galvodor.batterysaverhd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Every test uses this one application, its settings store, its Wi-Fi service and its audio
     * service, so presets can be set before a screen opens and read back after a click.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    /**
     * Choosing French in the language test changes the JVM default locale, and other tests compare
     * English strings such as "Permission Needed", so the default is reset to US after every test.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * setup drives the activity through create, start and resume until it is visible, so views,
     * menus and dialogs it shows on opening are in place when this returns.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Removes and returns the oldest queued started intent, so consecutive calls walk through
     * starts in order and a second call does not see the first intent again.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fails with a NullPointerException if nothing was started or the intent has no explicit
     * component, which makes a missing navigation fail the test.
     */
    private String nextStartedClass() {
        return nextStarted().getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the screen's own options menu, as a person does from the action bar. */
    private static void select(Activity activity, int itemId) {
        // The menu comes from a throwaway PopupMenu anchored on the decor view, so the screen's
        // own onCreateOptionsMenu fills it without an action bar being shown.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // Checking the item first gives a failure naming the screen, instead of a null item
        // reaching onOptionsItemSelected.
        assertNotNull(activity.getClass().getSimpleName() + " menu lacks item", menu.findItem(itemId));
        activity.onOptionsItemSelected(menu.findItem(itemId));
    }

    private static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    private int screenTimeout() {
        // Both readers return 0 when the key was never written, so a 0 means either the value was
        // set to 0 or the screen never touched it.
        return Settings.System.getInt(resolver, "screen_off_timeout", 0);
    }

    private int rotation() {
        return Settings.System.getInt(resolver, "accelerometer_rotation", 0);
    }

    // Power modes
    @Test
    public void saverModeTurnsWifiAndBluetoothOffRingerOnAnd15sTimeout() {
        // The ringer starts silent so that reading NORMAL afterwards proves the saver mode set it,
        // not that it was already that way.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ModesActivity modes = open(ModesActivity.class);

        click(modes, R.id.radProlong);

        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        // The screen-off timeout is stored in milliseconds: 15000 is 15 seconds.
        assertEquals(15000, screenTimeout());
    }

    @Test
    public void extremeAndNormalModesApplyTheirPresets() {
        ModesActivity modes = open(ModesActivity.class);

        // The extreme mode is checked first and the normal mode second, so the normal checks for
        // Wi-Fi on, sync on and rotation 1 show values that were switched back, not left-over
        // defaults.
        click(modes, R.id.radSleep);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, rotation());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(15000, screenTimeout());

        click(modes, R.id.radGeneral);
        assertTrue(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, rotation());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(30000, screenTimeout());
    }

    @Test
    public void customModeRestoresTheSettingsSavedWhenTheScreenOpened() {
        // Every setting gets a value no preset uses, vibrate ringer included, before the screen
        // opens, so that the custom mode can only produce them by restoring what it saved at
        // opening, after the extreme mode overwrote them.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);
        Settings.System.putInt(resolver, "accelerometer_rotation", 1);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ModesActivity modes = open(ModesActivity.class);
        click(modes, R.id.radSleep);

        click(modes, R.id.radDefault);

        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(1, rotation());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void customModeStillRestoresOnADeviceWithoutBluetooth() {
        // With the adapter reporting no Bluetooth support, the restore must still reach the Wi-Fi
        // setting and not stop on the Bluetooth step.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        wifi.setWifiEnabled(true);
        ModesActivity modes = open(ModesActivity.class);
        click(modes, R.id.radSleep);

        click(modes, R.id.radDefault);

        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void writeSettingsPromptOpensTheSystemPageOrReturnsToTheMainScreen() {
        // MODE_ERRORED on the write-settings app op makes the screen treat the permission as
        // denied, so it shows its prompt as soon as it opens.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open(ModesActivity.class);
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Needed", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is dispatched through a main-looper message, so idle runs it
        // before the started intent is read.
        idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The system page is opened with a package URI naming this app, for example "package:"
        // followed by the application id.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        ModesActivity modes = open(ModesActivity.class);
        // A second, fresh screen is opened because the first one already left for the system page;
        // declining here must send the user to the main screen and close the prompt's screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(FirstActivity.class.getName(), nextStartedClass());
        assertTrue(modes.isFinishing());
    }

    @Test
    public void mobileDataStaysOnTheScreenWithoutTheSystemDataUsagePage() {
        ModesActivity modes = open(ModesActivity.class);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, as on a device without the data-usage page.
        shadowOf(app).checkActivities(true);
        // Both click handlers are called directly with a null View, and the test only checks that
        // the screen did not finish.
        modes.setMobData(null);
        modes.enableMobData(null);
        assertFalse(modes.isFinishing());
    }

    // Language
    @Test
    public void choosingALanguageSavesItShowsTheAppInItAndIsCheckedOnReopen() {
        LocaleActivity locale = open(LocaleActivity.class);

        click(locale, R.id.radFr);

        assertEquals("fr", app.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
        // Picking a language saves it under "Language" in CommonPrefs, then restarts the screen
        // and finishes the old one. The relaunch intent is fed back into a new activity to act out
        // that restart.
        Intent relaunch = nextStarted();
        assertEquals(LocaleActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(locale.isFinishing());
        LocaleActivity reopened = Robolectric.buildActivity(LocaleActivity.class, relaunch).setup().get();
        assertEquals("fr", reopened.getResources().getConfiguration().locale.getLanguage());
        // The saved language is applied both to the activity's configuration and to the JVM
        // default locale, which is why restoreLocale exists.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertTrue(((RadioButton) reopened.findViewById(R.id.radFr)).isChecked());
    }

    @Test
    public void withNoSavedLanguageNothingIsCheckedAndTheLocaleStays() {
        LocaleActivity locale = open(LocaleActivity.class);

        // RadioGroup reports -1 when no button is checked.
        assertEquals(-1, ((RadioGroup) locale.findViewById(R.id.radGroup)).getCheckedRadioButtonId());
        assertNull(locale.locale);
        // The empty string is only the default passed to getString, so this checks that opening
        // the screen wrote no language.
        assertEquals("", app.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
    }

    // More apps
    @Test
    public void eachMoreAppsEntryOpensItsStorePage() {
        MoreActivity more = open(MoreActivity.class);
        // Rows pair a clickable view with the application id of its store page. The text and the
        // image of each entry must open the same page.
        Object[][] entries = {
                {R.id.textBatteryMagic, "com.banish.booster.batterysaverpro"},
                {R.id.imageBatteryMagic, "com.banish.booster.batterysaverpro"},
                {R.id.textHardware, "com.example.myandroidinfo"},
                {R.id.imageHardware, "com.example.myandroidinfo"},
                {R.id.textOptimizer, "com.banish.mobilecleaner"},
                {R.id.imageOptimizer, "com.banish.mobilecleaner"},
                {R.id.textRam, "com.banish.rambooster"},
                {R.id.imageRam, "com.banish.rambooster"},
                {R.id.textYummy, MoreActivity.YUMMY_APP_ID},
                {R.id.imageYummy, MoreActivity.YUMMY_APP_ID},
                {R.id.textUssd, MoreActivity.USSD_APP_ID},
                {R.id.imageUssd, MoreActivity.USSD_APP_ID},
                {R.id.textFlash, MoreActivity.FLASH_APP_ID},
                {R.id.imageFlash, MoreActivity.FLASH_APP_ID},
        };
        // Each click starts exactly one intent, which is taken off the queue before the next click
        // so each row checks its own intent.
        for (Object[] entry : entries) {
            click(more, (Integer) entry[0]);
            Intent store = nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + entry[1], store.getDataString());
        }
        // The latest toast after all clicks is the thanks message, so at least the last click
        // shows it.
        assertEquals(more.getString(R.string.thanksPro), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsEntryFallsBackToTheWebPageWithoutAStoreApp() {
        shadowOf(app).checkActivities(true);
        // One literal id and one constant id are checked, so both the literal-id entries and the
        // constant-id entries reach the fallback.
        String[] ids = {"com.banish.rambooster", MoreActivity.FLASH_APP_ID};
        for (String id : ids) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "com.example.browser";
            browser.activityInfo.name = "Browser";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        }
        MoreActivity more = open(MoreActivity.class);

        click(more, R.id.textRam);
        assertEquals("http://play.google.com/store/apps/details?id=com.banish.rambooster", nextStarted().getDataString());
        click(more, R.id.imageFlash);
        assertEquals("http://play.google.com/store/apps/details?id=" + MoreActivity.FLASH_APP_ID, nextStarted().getDataString());
    }

    // About
    @Test
    public void aboutScreenShowsTheAboutBoxAndLeadsToPrivacyAndHome() {
        AboutActivity about = open(AboutActivity.class);

        click(about, R.id.btnAbout);
        // ShadowAlertDialog only tracks framework android.app.AlertDialog instances, which is the
        // type the about box is read as here.
        android.app.AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(box.isShowing());
        assertTrue(shadowOf(box).getTitle().toString().contains(about.getString(R.string.app_name)));
        assertTrue(shadowOf(box).getMessage().toString().contains("1.15.6"));

        click(about, R.id.btnPrivacy);
        Intent privacy = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // Going to the privacy page finishes the about screen, so back from privacy has to start
        // About again rather than return to it.
        assertTrue(about.isFinishing());
        Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get().onBackPressed();
        assertEquals(AboutActivity.class.getName(), nextStartedClass());

        // A fresh About screen is needed because the first one finished when privacy opened.
        click(open(AboutActivity.class), R.id.btnHome);
        assertEquals(FirstActivity.class.getName(), nextStartedClass());
    }

    // Privacy
    @Test
    public void privacyFeedbackAddressOpensAMailWithTheDeviceDetails() {
        PrivacyActivity privacy = open(PrivacyActivity.class);
        TextView text = privacy.findViewById(R.id.textPrivacy);
        Spanned shown = (Spanned) text.getText();
        // The offset of the feedback address in the shown text selects the span covering its first
        // character. Exactly one clickable span must sit there.
        int at = shown.toString().indexOf("feedback@developer.example");
        ClickableSpan[] links = shown.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, links.length);

        links[0].onClick(text);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser and is read from the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(privacy.getString(R.string.app_name) + " user Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail body includes Build.MODEL.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
        assertEquals("Thank you for sharing your feedback", ShadowToast.getTextOfLatestToast());
    }

    // The shared options menu
    @Test
    public void optionsMenuItemsOpenTheirScreensAndUpReturnsToTheMainScreen() {
        // Each row holds a screen, an item id and the screen that item must open. Both the
        // overflow item and the action-bar item for the report are listed for the modes screen.
        Object[][] cases = {
                {ModesActivity.class, R.id.menu_report, ReportActivity.class},
                {ModesActivity.class, R.id.action_report, ReportActivity.class},
                {ModesActivity.class, R.id.menu_settings, OptionActivity.class},
                {ModesActivity.class, R.id.menu_language, LocaleActivity.class},
                {ModesActivity.class, R.id.menu_more_app, MoreActivity.class},
                {ModesActivity.class, R.id.menu_about, AboutActivity.class},
                {LocaleActivity.class, R.id.menu_report, ReportActivity.class},
                {LocaleActivity.class, R.id.menu_settings, OptionActivity.class},
                {LocaleActivity.class, R.id.menu_more_app, MoreActivity.class},
                {LocaleActivity.class, R.id.menu_about, AboutActivity.class},
                {MoreActivity.class, R.id.menu_report, ReportActivity.class},
                {MoreActivity.class, R.id.menu_language, LocaleActivity.class},
                {MoreActivity.class, R.id.menu_about, AboutActivity.class},
        };
        for (Object[] c : cases) {
            // Every row opens a fresh screen, because picking an item finishes the screen it was
            // picked on.
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) c[0]);
            select(screen, (Integer) c[1]);
            assertEquals(((Class<?>) c[2]).getName(), nextStartedClass());
            assertTrue(screen.isFinishing());
        }
        // Up (android.R.id.home) and back lead to the same place: the main screen, or About for
        // the privacy page.
        Class<?>[] screens = {ModesActivity.class, LocaleActivity.class, MoreActivity.class, AboutActivity.class, PrivacyActivity.class};
        for (Class<?> cls : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) cls);
            shadowOf(screen).clickMenuItem(android.R.id.home);
            String home = cls == PrivacyActivity.class ? AboutActivity.class.getName() : FirstActivity.class.getName();
            assertEquals(home, nextStartedClass());
            // The screen is opened again because the Up click already finished the previous one.
            screen = open((Class<? extends Activity>) cls);
            screen.onBackPressed();
            assertEquals(home, nextStartedClass());
        }
    }

    @Test
    public void exitAsksFirstOkLeavesWithThanksAndCancelStays() {
        Class<?>[] screens = {ModesActivity.class, LocaleActivity.class, MoreActivity.class};
        for (Class<?> cls : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) cls);
            select(screen, R.id.menu_exit);
            // The exit prompt is the support-library AlertDialog, which ShadowAlertDialog does not
            // track, so it is fetched through ShadowDialog.
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(screen.getString(R.string.exitSure), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            // Cancel must close the prompt and leave the screen open. The same screen is then
            // asked again and confirmed.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(ask.isShowing());
            assertFalse(screen.isFinishing());

            select(screen, R.id.menu_exit);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(screen.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void rateFacebookAndWhatsAppItemsOpenTheirApps() {
        // Registering an installed package with this name makes the page item open the app's own
        // link scheme, as the last row expects, and not a web link.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        // Rate items open the store page of this app's own package.
        String rate = "market://details?id=" + app.getPackageName();
        Object[][] cases = {
                {ModesActivity.class, R.id.action_rateapp, rate},
                {LocaleActivity.class, R.id.action_rateapp, rate},
                {MoreActivity.class, R.id.menu_rate, rate},
                {MoreActivity.class, R.id.action_fb, "fb://facewebmodal/f?href=https://www.facebook.com/examplepage"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity screen = open((Class<? extends Activity>) c[0]);
            select(screen, (Integer) c[1]);
            assertEquals(c[2], nextStarted().getDataString());
        }
        // The share item sends an ACTION_SEND intent targeted at one package.
        select(open(LocaleActivity.class), R.id.action_whatsapp);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
    }
}
