/*
 * Clickable text span that asks the privacy activity to send an email, with the app name plus user
 * Feedback as the subject and the activity's feedbackBody as the body, then shows a thank-you
 * toast.
 */
package com.galvodor.batterysaverhd;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

class PrivacyFeedbackSpan extends ClickableSpan {
    final PrivacyActivity activity;

    PrivacyFeedbackSpan(PrivacyActivity activity) {
        this.activity = activity;
    }

    public void onClick(View widget) {
        this.activity.sendEmail(this.activity.getString(R.string.app_name)+" "+"user Feedback", this.activity.feedbackBody);
        // The toast appears as soon as sendEmail returns, whatever the user then does with the
        // message.
        Toast.makeText(this.activity.getApplicationContext(),
                "Thank you for sharing your feedback",
                Toast.LENGTH_SHORT).show();
    }
}
