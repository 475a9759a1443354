package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts activity.timedProgress up to bound and posts a TimedProgressUpdater through
 * activity.handler every 30 ms.
 */
final class TimedProgressLoop implements Runnable {

	final DetailsActivity activity;
	final int bound;

	TimedProgressLoop(DetailsActivity detailsActivity, int v) {
		activity = detailsActivity;
		bound = v;
	}

	public void run() {
		try {
			// From 0 with bound 100 this makes 100 posts over about 3 seconds and ends at 100.
			while (activity.timedProgress < bound) {
				activity.timedProgress++;
				activity.handler.post(new TimedProgressUpdater(this));
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop goes on until bound is reached.
					e.printStackTrace();
				}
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
