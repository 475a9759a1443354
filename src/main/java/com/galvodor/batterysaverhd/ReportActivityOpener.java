/*
 * On click, replaces FirstActivity with ReportActivity by starting the report screen and then
 * finishing the current one. Unlike the options opener, it loads no interstitial first. Exceptions
 * are logged under the tag "exception" and swallowed, so a start that throws leaves FirstActivity
 * showing.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Opens ReportActivity when clicked
 */
class ReportActivityOpener implements View.OnClickListener {
	final FirstActivity activity;

	ReportActivityOpener(FirstActivity firstActivity) {
		activity = firstActivity;
	}

	public void onClick(View v) {
		try {
			// Custom animations through ActivityOptions need API 16, so older devices get the
			// plain startActivity call with the default transition.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				Intent intent = new Intent(activity, ReportActivity.class);
				Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_left)
						.toBundle();
				activity.startActivity(intent, bundle);
				// Each branch finishes this screen after the start, so Back does not return to it.
				activity.finish();
			} else {
				Intent intent = new Intent(activity, ReportActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (NullPointerException ex1) {
			Log.e("exception", ex1 + "");

		} catch (IllegalStateException ex2) {
			Log.e("exception", ex2 + "");
		} catch (SecurityException ex3) {
			Log.e("exception", ex3 + "");
		} catch (RuntimeException ex4) {
			Log.e("exception", ex4 + "");
		} catch (Exception ex) {
			Log.e("exception", ex + "");
		} catch (Throwable ex0) {
			Log.e("exception", ex0 + "");
			ex0.printStackTrace();
		}
	}
}
