/*
 * Robolectric tests for the charging screen and the report screen. They feed sticky battery
 * broadcasts and fake free memory through the ActivityManager shadow. They then click views, menu
 * items and dialog buttons and read back texts, visibilities, drawables, toasts and started
 * intents. Helpers build the broadcast, deliver it by idling the main looper and read views; boost
 * waits with real time for the counting the boost dialog does. Each started intent is consumed
 * with getNextStartedActivity, so every check reads the start its own click made.
 */
package com.galvodor.batterysaverhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChargeReportTest {

    /**
     * Only level, plug source and status vary; scale 100 makes level the percent. The fixed extras
     * give known texts: voltage 4123 mV reads "4.12 V", and temperature 312 tenths of a degree
     * reads "31.2 °C".
     */
    private static Intent battery(int level, int plugged, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_PRESENT, true);
    }

    private static void send(Intent intent) {
        // Sticky, so a receiver registered after the send still gets this intent when it
        // registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        // Runs the queued main-thread work, including the receivers' onReceive, before the test
        // reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if the
        // layout lacks it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean visible(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void setFreeMemoryMb(long mb) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Converts megabytes to bytes at 1024 × 1024 per MB, so 12 gives 12582912.
        mi.availMem = mb * 1048576L;
        shadowOf(am).setMemoryInfo(mi);
    }

    private static ChargeScreenActivity chargeScreen() {
        // setup() drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(ChargeScreenActivity.class).setup().get();
    }

    // Live battery state on the charging screen.
    @Test
    public void chargeScreenShowsLiveBatteryState() {
        ChargeScreenActivity a = chargeScreen();
        send(battery(85, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING));
        // Advances the main looper clock three seconds, so delayed main-thread posts due in that
        // time also run before the checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("85%", text(a, R.id.textViewLevel));
        // The plug source AC is shown in brackets after the status word.
        assertEquals("Charging (AC)", text(a, R.id.textBatteryStatus));
        assertEquals(a.getString(R.string.charging_left), text(a, R.id.textChargingStatus));
        assertEquals("0h 57m", text(a, R.id.textViewTimeFull)); // (104 - 85) x 3 min on AC
        assertTrue(text(a, R.id.textViewBatteryCapacityVal).length() > 0);
        assertTrue(text(a, R.id.textStandby).matches("\\d+h \\d+m"));
        assertTrue(visible(a, R.id.imgAcCharge));
        // With a charger in, the AC image replaces the plain battery image.
        assertFalse(visible(a, R.id.imgBattery));
        // 85 %: fast and full reached, trickle not yet.
        assertTrue(visible(a, R.id.imageViewChargeFast1));
        assertTrue(visible(a, R.id.imageViewChargeFull1));
        assertTrue(visible(a, R.id.imageViewChargeFastLineGreen));
        // imageViewChargeTrickle is the not-yet-reached trickle icon; the unplugged test sees its
        // reached variant, imageViewChargeTrickle1, at 100.
        assertTrue(visible(a, R.id.imageViewChargeTrickle));
        assertFalse(visible(a, R.id.imageViewChargeFullLineGreen));
        // The battery icon has stepped up to the 80-89 band.
        ImageView icon = (ImageView) a.findViewById(R.id.imageViewBatteryState);
        // getCreatedFromResId names the drawable resource the icon was loaded from, so this checks
        // which image was chosen, not just that one is set.
        assertEquals(R.drawable.a90, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // Each stage icon opens its info dialog; "later" closes it.
    @Test
    public void stageIconOpensInfoDialogThatLaterCloses() {
        ChargeScreenActivity a = chargeScreen();
        // Parallel arrays: icons[i] opens the dialog titled titles[i]. Both the plain and the 1
        // variant of each stage icon are clicked.
        int[] icons = {R.id.imageViewChargeFast, R.id.imageViewChargeFast1, R.id.imageViewChargeFull,
                R.id.imageViewChargeFull1, R.id.imageViewChargeTrickle, R.id.imageViewChargeTrickle1};
        int[] titles = {R.string.fast_charge_title, R.string.fast_charge_title, R.string.full_charge_title,
                R.string.full_charge_title, R.string.trickle_charge_title, R.string.trickle_charge_title};
        for (int i = 0; i < icons.length; i++) {
            a.findViewById(icons[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The title is found by its text through the whole dialog view tree, so the check does
            // not depend on the title view's id.
            assertNotNull(findText(dialog.getWindow().getDecorView(), a.getString(titles[i])));
            // Every stage dialog must have btnlater; a missing one throws NullPointerException
            // here.
            dialog.findViewById(R.id.btnlater).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    private static View findText(View v, String s) {
        // Searches depth-first. A TextView matches when its text has exactly the characters of s,
        // and contentEquals accepts styled CharSequence text.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog boost(ChargeScreenActivity a, long gainMb) throws InterruptedException {
        // Raising free memory from the 500 MB each caller sets before opening the screen makes the
        // click find gainMb MB freed; for 12 that is 512 MB.
        setFreeMemoryMb(500 + gainMb);
        a.findViewById(R.id.btnEnhance).performClick();
        // Polls boostedMbShown with real sleeps for at most four seconds. On timeout it carries
        // on, and the caller's assertion fails.
        long end = System.currentTimeMillis() + 4000;
        while (a.boostedMbShown < gainMb && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // An extra 20 ms and a main-looper idle run any text updates still queued, so the dialog
        // shows the final number.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    // Enhance kills background apps and counts the freed MB up in the boost dialog.
    @Test
    public void enhanceShowsBoostedRamCountingUp() throws InterruptedException {
        setFreeMemoryMb(500);
        ChargeScreenActivity a = chargeScreen();
        Dialog dialog = boost(a, 12);
        assertTrue(dialog.isShowing());
        // The label must hold digits only, or parseInt throws NumberFormatException.
        int shown = Integer.parseInt(((TextView) dialog.findViewById(R.id.textBoostedRam)).getText().toString());
        assertEquals(12, shown);
    }

    @Test
    public void enhanceWithoutGainShowsNothingToBoostAlert() {
        setFreeMemoryMb(500);
        ChargeScreenActivity a = chargeScreen();
        a.findViewById(R.id.btnEnhance).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(a.getString(R.string.msg_boost), shadowOf(alert).getMessage().toString());
        // Idling after the click lets any queued dismissal work run before isShowing is read.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void boostDialogButtonsRateNoAdsAndLater() throws InterruptedException {
        setFreeMemoryMb(500);
        ChargeScreenActivity a = chargeScreen();
        Application app = RuntimeEnvironment.getApplication();

        // Three boosts in a row are needed, because each button closes the dialog it belongs to.
        Dialog dialog = boost(a, 3);
        dialog.findViewById(R.id.btnrate5).performClick();
        assertEquals(a.getString(R.string.rate), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so the no-ads check below reads
        // the start its own click made.
        assertEquals("market://details?id=" + a.getPackageName(),
                shadowOf(app).getNextStartedActivity().getData().toString());
        assertFalse(dialog.isShowing());

        dialog = boost(a, 3);
        dialog.findViewById(R.id.btnnoads).performClick();
        assertEquals(a.getString(R.string.thanksPro), ShadowToast.getTextOfLatestToast());
        // Only the scheme and path prefix are checked, leaving the target package of the no-ads
        // listing open.
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        assertFalse(dialog.isShowing());

        dialog = boost(a, 3);
        dialog.findViewById(R.id.btnlater).performClick();
        assertNotNull(a.interstitialAd); // the charge interstitial is requested
        assertFalse(dialog.isShowing());
    }

    // The report screen opens from the menu, fills from the broadcast and toggles °C/°F.
    @Test
    public void reportOpensFromMenuFillsAndTogglesTemperature() {
        ChargeScreenActivity csa = chargeScreen();
        // clickMenuItem runs the activity's options handler for that item.
        shadowOf(csa).clickMenuItem(R.id.action_report);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric does not launch started activities, so the test builds ReportActivity itself
        // from the captured intent.
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        send(battery(50, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(r.getString(R.string.good), r.healthText.getText().toString());
        // At 50 % on USB, the expected remaining time is 4h 30m, which is 270 minutes.
        assertTrue(r.statusText.getText().toString().startsWith(
                r.getString(R.string.charging) + " (USB)\n" + r.getString(R.string.charging_left) + "\n4h 30m"));
        assertEquals("4.12 V", r.voltageText.getText().toString());
        assertEquals("Li-ion", r.technologyText.getText().toString());
        assertEquals("50%", r.levelText.getText().toString());
        assertEquals("31.2 °C", r.temperatureText.getText().toString());

        r.temperatureText.performClick();
        // 31.2 × 9 / 5 + 32 = 88.16, shown with one decimal as 88.2.
        assertEquals("88.2 °F", r.temperatureText.getText().toString());
        r.temperatureText.performClick();
        assertEquals("31.2 °C", r.temperatureText.getText().toString());
    }

    @Test
    public void temperatureToggleStartsFromCelsiusAfterEachBroadcast() {
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // A plug value of 0 means no charger is connected.
        send(battery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        r.temperatureText.performClick();
        send(battery(51, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The °F shown after the click is replaced, because a new broadcast writes °C again.
        assertEquals("31.2 °C", r.temperatureText.getText().toString());
        r.temperatureText.performClick();
        // The first click after that broadcast goes to °F again, so the toggle state also
        // restarted.
        assertEquals("88.2 °F", r.temperatureText.getText().toString());
    }

    @Test
    public void wirelessTrickleLabelOnlyAtFullLevel() {
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        send(battery(60, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_STATUS_CHARGING));
        // At 60 % on wireless, the status has no trickle part yet.
        assertFalse(r.statusText.getText().toString().contains("Trickle"));
        send(battery(100, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_STATUS_CHARGING));
        // 4 points left plus the 20-minute trickle counter.
        assertTrue(r.statusText.getText().toString().contains("0h 24m (Trickle Charge)"));
    }

    @Test
    public void chargeScreenUnpluggedAndTrickleStages() {
        ChargeScreenActivity a = chargeScreen();
        send(battery(40, 0, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // disCharging and remaining1 are the discharging texts for the status and the time label.
        assertEquals(a.getString(R.string.disCharging), text(a, R.id.textBatteryStatus));
        assertEquals(a.getString(R.string.remaining1), text(a, R.id.textChargingStatus));
        // Unplugged, the plain battery image is shown; the not-reached fast icon shows, and its
        // reached variant imageViewChargeFast1 is hidden.
        assertTrue(visible(a, R.id.imgBattery));
        assertTrue(visible(a, R.id.imageViewChargeFast));
        assertFalse(visible(a, R.id.imageViewChargeFast1));

        // At 100 % and still charging on AC: trickle stage, 4 + 10 min, counting down by one.
        send(battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING));
        assertTrue(visible(a, R.id.imageViewChargeTrickle1));
        assertTrue(visible(a, R.id.imageViewChargeFullLineGreen));
        assertEquals("0h 14m", text(a, R.id.textViewTimeFull));
        // The same broadcast again lowers the time by one minute, so the trickle count moves per
        // broadcast, not by clock time.
        send(battery(100, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("0h 13m", text(a, R.id.textViewTimeFull));
    }

    @Test
    public void reportExitDialogOkFinishesAndCancelStays() {
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        shadowOf(r).clickMenuItem(R.id.menu_exit);
        // The exit dialog is a support-library AlertDialog; the cast fails if the latest dialog is
        // of another type.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog; the activity stays open.
        assertFalse(r.isFinishing());

        // The menu item is clicked again, since the cancelled dialog is gone.
        shadowOf(r).clickMenuItem(R.id.menu_exit);
        dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(r.getString(R.string.thanksExit), ShadowToast.getTextOfLatestToast());
        // OK shows the thanksExit toast and finishes the report screen.
        assertTrue(r.isFinishing());
    }
}
