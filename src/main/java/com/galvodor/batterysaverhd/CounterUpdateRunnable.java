/*
 * Main-thread step of the system-storage gauge. DetailsCounterRunnable posts it to the activity's
 * handler so the views change only on the UI thread.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Shows DetailsActivity.counter in the system storage bar and as a percent label;
 * DetailsCounterRunnable posts it.
 */
final class CounterUpdateRunnable implements Runnable {
	final DetailsCounterRunnable owner;

	CounterUpdateRunnable(DetailsCounterRunnable runnable) {
		owner = runnable;
	}

	public void run() {
		try {
			// counter is read when this runs, not when it was posted, so several queued posts may
			// all show the latest value.
			owner.activity.counterBar.setProgress(owner.activity.counter);
			owner.activity.counterText.setText(owner.activity.counter + "%");
		} catch (RuntimeException ex) {
			Log.e("exception", ex + "");
		}
	}
}
