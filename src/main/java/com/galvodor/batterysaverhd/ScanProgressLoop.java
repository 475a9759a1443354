package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Counts activity.scanProgress up to bound and posts a ScanProgressUpdater every 30 ms,
 * so the UI thread does the drawing.
 */
final class ScanProgressLoop implements Runnable {

	final DetailsActivity activity;
	final int bound;

	ScanProgressLoop(DetailsActivity detailsActivity, int v) {
		activity = detailsActivity;
		bound = v;
	}

	public void run() {
		  try {
                 // The count starts from the current value. If it is already at or above bound,
                 // nothing is posted.
                 while (activity.scanProgress < bound) {
                 	activity.scanProgress++;
                 	activity.handler.post(new ScanProgressUpdater(this));
                     try {
                         Thread.sleep(30);
                     } catch (InterruptedException e) {
                         // An interrupt is only logged; the loop keeps going.
                         e.printStackTrace();
                     }
                 }
  } catch (NullPointerException ex1) {
		Log.e("exception",ex1+""); 

     } catch (IllegalStateException ex2) {
		Log.e("exception",ex2+""); 
			} catch (SecurityException ex3) {
		Log.e("exception",ex3+""); 
			} catch (RuntimeException ex4) {
		Log.e("exception",ex4+""); 
			} catch (Exception ex5) {
				Log.e("exception",ex5+""); 
			} catch (Throwable ex0) {
				Log.e("exception",ex0+""); 
			ex0.printStackTrace();
		}
	}

}
