package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts activity.counterProgress up to bound and posts a CounterProgressUpdater every
 * 30 ms.
 */
final class CounterProgressLoop implements Runnable {
	final DetailsActivity activity;

	final int bound;

	CounterProgressLoop(DetailsActivity detailsActivity, int v) {
		activity = detailsActivity;
		bound = v;
	}

	public void run() {
		try {
			// From 0 with bound 50 this makes 50 posts in about 1.5 seconds and ends at 50.
			while (activity.counterProgress < bound) {
				activity.counterProgress++;
				activity.handler.post(new CounterProgressUpdater(this));
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop keeps going.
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
