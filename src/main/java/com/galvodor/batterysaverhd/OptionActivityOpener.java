/*
 * On click, asks FirstActivity to load its options interstitial, then starts OptionActivity and
 * finishes FirstActivity so the options screen replaces it. Above API level 15 the start carries a
 * slide-in-left and slide-out-left animation bundle, and older releases start it plainly. Any
 * failure is logged under the tag "exception" and swallowed.
 */
package com.galvodor.batterysaverhd;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Opens OptionActivity when clicked
 */
class OptionActivityOpener implements View.OnClickListener {
	final FirstActivity activity;

	OptionActivityOpener(FirstActivity firstActivity) {
		activity = firstActivity;
	}

	public void onClick(View v) {
		try {
			// Runs before the screen change, while this activity is still the one in front.
			activity.loadOptionsInterstitial();
			// ActivityOptions.makeCustomAnimation needs API 16, the first level above
			// ICE_CREAM_SANDWICH_MR1, so older devices take the plain branch.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				Intent intent = new Intent(activity, OptionActivity.class);
				Bundle bundle = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_in_left, R.anim.slide_out_left)
						.toBundle();
				activity.startActivity(intent, bundle);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, OptionActivity.class);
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
		} catch (Exception ex5) {
			Log.e("exception", ex5 + "");
		} catch (Throwable ex0) {
			Log.e("exception", ex0 + "");
			ex0.printStackTrace();
		}
	}
}
