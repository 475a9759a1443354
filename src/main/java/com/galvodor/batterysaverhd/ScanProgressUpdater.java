/*
 * Posted through DetailsActivity's handler for each ScanProgressLoop step, it shows the current
 * scanProgress on the scan bar and as text such as "42%". Failures are logged under the tag
 * "exception" and dropped.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

final class ScanProgressUpdater implements Runnable {
	final ScanProgressLoop owner;

	ScanProgressUpdater(ScanProgressLoop loop) {
		owner = loop;
	}

	public void run() {
		try {
			owner.activity.scanProgressBar.setProgress(owner.activity.scanProgress);
			owner.activity.scanProgressText.setText(owner.activity.scanProgress + "%");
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
