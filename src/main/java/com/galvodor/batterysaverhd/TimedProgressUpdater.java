/*
 * Reads DetailsActivity.timedProgress when it runs, not when it was posted, and sets both
 * timedProgressBar and timedProgressText from it. With 42, the bar moves to 42 and the label reads
 * "42%".
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Shows DetailsActivity.timedProgress in the brightness bar and as a percent label;
 * TimedProgressLoop posts it.
 */
final class TimedProgressUpdater implements Runnable {
	final TimedProgressLoop owner;

	TimedProgressUpdater(TimedProgressLoop loop) {
		owner = loop;
	}

	public void run() {
		try {
			owner.activity.timedProgressBar.setProgress(owner.activity.timedProgress);
			owner.activity.timedProgressText.setText(owner.activity.timedProgress + "%");
		} catch (RuntimeException ex) {
			Log.e("exception", ex + "");
		}
	}
}
