/*
 * Posted by CounterProgressLoop once per step, it copies the activity's counterProgress into the
 * counter bar and into its text label with a percent sign. Any error thrown while doing so is
 * logged under the tag "exception" and swallowed.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

final class CounterProgressUpdater implements Runnable {
	final CounterProgressLoop owner;

	CounterProgressUpdater(CounterProgressLoop loop) {
		owner = loop;
	}

	public void run() {
		try {
			// The count is read when this runs, not when it was posted, so a late run can show a
			// higher value than the step that posted it.
			owner.activity.counterProgressBar.setProgress(owner.activity.counterProgress);
			owner.activity.counterProgressText.setText(owner.activity.counterProgress + "%");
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
