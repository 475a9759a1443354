/*
 * Shows the privacy text with the feedback address inside it made clickable, and builds a
 * prefilled feedback report. onCreate sets up the action bar with a back arrow and composes
 * feedbackBody from app, device, OS and locale details plus the current date and time. It then
 * attaches a PrivacyFeedbackSpan to the address in the text. sendEmail opens a chooser for a
 * plain-text ACTION_SEND message to that address with the given subject and body. Both the back
 * key and the home arrow open AboutActivity, and every finish plays a slide-right transition.
 */
package com.galvodor.batterysaverhd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PrivacyActivity extends AppCompatActivity {

    private TextView feedbackText;
    /**
     * Built once in onCreate. It is package-visible, so other classes in the package can read the
     * report text.
     */
    String feedbackBody;

    /**
     * Starts openClass with an explicit intent, then finishes this activity, so the new screen
     * replaces this one instead of stacking on top of it.
     */
    private void openActivity(Class openClass) {
        Intent intent = new Intent();
        intent.setClass(this, openClass);
        startActivity(intent);
        finish();
    }

    /**
     * targets and spans are paired by index, so spans must hold at least as many entries as
     * targets. Only the first occurrence of each target in the view's text gets its span, and a
     * target that is not found (indexOf returns -1) is skipped. For example, target "abc" in "x
     * abc" gives start 2 and end 5.
     */
    public void linkifyEmail(TextView view, String[] targets, ClickableSpan[] spans) {

        SpannableString spannableString = new SpannableString(view.getText());

        for (int i = 0; i < targets.length; i++) {

            ClickableSpan span = spans[i];
            String target = targets[i];
            int start = view.getText().toString().indexOf(target);
            if (start < 0) {
                continue;
            }
            int end = start + target.length();

            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the text
        // would not react to clicks.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // The view's text is replaced with the spannable copy so that the displayed text carries
        // the spans.
        view.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public void sendEmail(String subject, String body) {
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The text/plain type together with the address, subject and body extras decides which
            // apps the chooser lists.
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@developer.example"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            // createChooser shows an app picker titled "Send Mail" each time instead of using a
            // default handler.
            startActivity(Intent.createChooser(emailIntent, "Send Mail"));
        } catch (SecurityException | IllegalArgumentException | ActivityNotFoundException | NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to AboutActivity, not to whatever screen lies below this one.
        openActivity(AboutActivity.class);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Errors while setting the layout or configuring the action bar are only logged, and
        // onCreate still builds the report text.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_privacy);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeAsUpIndicator(R.drawable.back_w);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_privacy));
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        } catch (Throwable tr) {
            Log.e("exception", tr + "");
            tr.printStackTrace();
        }

        // The current date and time in the default locale's medium date-time format, stamped into
        // the report.
        String currentDTString = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        feedbackText = (TextView) findViewById(R.id.textPrivacy);
        // The report has an opening line, blank space for the user to write in, then a block
        // between separators. The block lists the app version, the manufacturer in upper case, the
        // model with its product name, the OS release, the kernel version from the os.version
        // property, the build fingerprint, and the default locale with its display language. The
        // creation time and footer lines come last.
        feedbackBody = "Please provide your valuable feedback for " +
                "\"" + getString(R.string.app_name) + "\" below:\n\n\n\n====================\n" +
                getString(R.string.displayg_version) + ": 1.15.6\n" +
                getString(R.string.dev_manufaturer) + ": " + Build.MANUFACTURER.toUpperCase() + "\n" +
                getString(R.string.dev_model) + ": " + Build.MODEL + " (" + Build.PRODUCT + ")\n" +
                getString(R.string.os_version) + ": " + Build.VERSION.RELEASE + "\n" +
                getString(R.string.os_kernel_version) + ": " + System.getProperty("os.version") + "\n" +
                getString(R.string.dev_finger) + ": " + Build.FINGERPRINT + "\n" +
                getString(R.string.sim_country) + ": " + Locale.getDefault().toString() + " (" + Locale.getDefault().getDisplayLanguage() + ")\n\n" +
                getString(R.string.report_created) + "\n" +
                currentDTString + "\nwww.developer.example\n" + getString(R.string.copyRight) + "\n\nhttps://play.google.com/store/apps/details?id=com.example.batterysaver\n\n====================";

        ClickableSpan span1 = new PrivacyFeedbackSpan(this);
        // Only the address string is linked. If the privacy text does not contain it, linkifyEmail
        // skips it and nothing becomes clickable.
        linkifyEmail(feedbackText, new String[]{"feedback@developer.example"}, new ClickableSpan[]{span1});
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_privacy; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_privacy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate, and it is handled the same way as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            openActivity(AboutActivity.class);
            super.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
