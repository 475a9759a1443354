/*
 * Static helpers that take an Activity and either show an about dialog or hand off to another app
 * by firing a VIEW or SEND intent from that activity. The hand-offs go to a store listing (for a
 * fixed package or this app's own), to a social page, or to a share target. The methods share no
 * state. Failures inside their try blocks are only logged, so the user sees nothing more than what
 * appeared before the failure. The about dialog's buttons delegate to DeveloperWebsiteListener and
 * CancelDialogListener.
 */
package com.galvodor.batterysaverhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class AppActions {
    /**
     * Builds a one-off about dialog from string resources, a fixed version label and contact line,
     * and live device facts: the upper-cased manufacturer, the model, the OS release and the
     * upper-cased network operator name. Any exception while gathering these or building the
     * dialog ends the method with only a log entry, so no dialog appears.
     */
    public static void showAboutDialog(final Activity activity) {
        try {
            String opName;
            final TelephonyManager manager;
            manager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            opName = manager.getNetworkOperatorName();
            final String manufacturer = Build.MANUFACTURER
                    .toUpperCase();
            final String netOperator = opName.toUpperCase();

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    activity);
            // The positive button opens the developer site through DeveloperWebsiteListener. The
            // negative button only cancels the dialog.
            alertDialogBuilder
                    .setIcon(R.drawable.flag_rupee)
                    .setTitle(
                            "\t\t"
                                    + activity.getString(R.string.app_name))
                    .setMessage(
                            activity.getString(R.string.magicalApp)
                                    + " " + "1.15.6"
                                    + " \n"
                                    + activity.getString(R.string.nameDev)
                                    + "\n\n" + "contact@developer.example"

                                    + "\n"
                                    + activity.getString(R.string.copyRight)
                                    + "\n\n" + manufacturer + ", "
                                    + Build.MODEL + "\n" + "OS: "
                                    + Build.VERSION.RELEASE + ", "
                                    + netOperator)
                    .setPositiveButton(
                            activity.getString(R.string.btnKnowMore),
                            new DeveloperWebsiteListener(activity))
                    .setNegativeButton(
                            activity.getString(R.string.btnThanks),
                            new CancelDialogListener());
            // show() creates and displays the dialog in one call, so the builder is not kept.
            alertDialogBuilder.show();
        } catch (SecurityException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final NullPointerException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        }
    }

    /**
     * Thanks the user with a toast, then opens the store listing for the fixed package
     * com.banish.booster.batterysaverpro. The toast sits outside the try, so it shows even when
     * neither launch succeeds.
     */
    public static void openProApp(final Activity activity) {

        Toast.makeText(activity, activity
                .getString(R.string.thanksPro), Toast.LENGTH_SHORT)
                .show();
        try {
            String appId = "com.banish.booster.batterysaverpro";
            // The market: scheme needs an installed app that handles it; when none exists,
            // startActivity throws ActivityNotFoundException and the catch below retries with the
            // web listing URL.
            final Uri uri = Uri.parse("market" + "://details?id="
                    + appId);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(marketIntent);
        } catch (final ActivityNotFoundException e) {
            // This fallback runs inside a catch clause, so if it also throws, the sibling clauses
            // below do not handle it and the exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http"
                            + "://play.google.com/store/apps/details?id="
                            + "com.banish.booster.batterysaverpro")));
        } catch (SecurityException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final NullPointerException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        }
    }

    public static void openFacebookPage(final Activity activity) {
        try {
            PackageInfo pInfo = activity.getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0);
            if (pInfo.versionCode >= 3002850) {
                final Uri uri = Uri
                        .parse("fb://facewebmodal/f?href="
                                + "https://www.facebook.com/examplepage");
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, uri));
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/000000000000000")));
            }
        } catch (SecurityException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final NullPointerException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        }
    }

    /**
     * Same market-then-web pattern as openProApp, but the id comes from getPackageName(), so the
     * listing is this running app's own. Here the toast is inside the try.
     */
    public static void openRatePage(final Activity activity) {
        try {
            Toast.makeText(activity, activity
                    .getString(R.string.rate), Toast.LENGTH_SHORT)
                    .show();
            final Uri uri = Uri.parse("market"
                    + "://details?id=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    uri));
        } catch (final ActivityNotFoundException anfe) {
            // As in openProApp, an exception from this web fallback is not caught by the clauses
            // below and leaves the method.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http"
                            + "://play.google.com/store/apps/details?id="
                            + activity.getPackageName())));
        } catch (SecurityException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final NullPointerException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        }
    }

    /**
     * Sends a fixed plain-text promotion with ACTION_SEND. setPackage limits the target to
     * com.whatsapp, so no chooser appears, and when that package is absent startActivity throws
     * ActivityNotFoundException.
     */
    public static void shareOnWhatsApp(final Activity activity) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_TEXT, "Cool Android app \"Battery Saver\", your Powerful Battery Manager is the best battery saving app which not only tells you about each major/minor details of your battery life but also extends your battery life for your convenience. Click here: https://play.google.com/store/apps/details?id=com.banish.booster.batterysaver");
            activity.startActivity(share);
        } catch (ActivityNotFoundException exception) {
            // With no share target, this shows a dialog built from the about_us layout under the
            // ws icon and whatsapp_title string. The layout is inflated with a null root, so
            // layout params on its root element are not applied.
            LayoutInflater li = activity.getLayoutInflater();
            View view = li.inflate(R.layout.about_us, null, false);

            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setIcon(R.drawable.ws);
            alert.setTitle(R.string.whatsapp_title);
            alert.setView(view);
            alert.create();
            alert.show();
        } catch (final SecurityException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final NullPointerException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final RuntimeException e) {
            String exception = "" + e;
            Log.e("exception", exception);
        } catch (final Exception e) {
            String exception = "" + e;
            Log.e("exception", exception);
        }
    }
}
