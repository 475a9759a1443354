/*
 * Posted by ScanLoop on each step, it sets the scan bar to scanProgress and picks a status label
 * from the band that value falls in. Every failure is logged under the tag "exception", and only a
 * Throwable that is not an Exception also prints a stack trace.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Updates the progress bar and the status text for the current scan step
 */
final class StatusTextUpdater implements Runnable {
	final ScanLoop owner;

	StatusTextUpdater(ScanLoop owner) {
		this.owner = owner;
	}
	public void run() {
		try {
                 // The value is read when this runs, and ScanLoop increments it 50 ms after
                 // posting, so a delayed run shows a later step.
                 owner.owner.activity.scanProgressBar.setProgress(owner.owner.activity.scanProgress);
                 // Bands are tested from the lowest up: everything below 30 gets the first label,
                 // then each ten points up to 99 gets its own. For example, 45 fails the tests for
                 // 30 and 40 and shows "Sensors". At 100 or more no branch matches, so the text
                 // keeps its last label while the bar still updates.
                 if (owner.owner.activity.scanProgress < 30)
                 owner.owner.activity.statusText.setText("Running Apps");
                 else if (owner.owner.activity.scanProgress < 40)
                 owner.owner.activity.statusText.setText("Bluetooth");
                 else if (owner.owner.activity.scanProgress < 50)
                 owner.owner.activity.statusText.setText("Sensors");
                 else if (owner.owner.activity.scanProgress < 60)
                 owner.owner.activity.statusText.setText("WLan");
                 else if (owner.owner.activity.scanProgress < 70)
                 owner.owner.activity.statusText.setText("Malicious Apps");
                 else if (owner.owner.activity.scanProgress < 80)
                 owner.owner.activity.statusText.setText("Sreen");
                 else if (owner.owner.activity.scanProgress < 90)
                 owner.owner.activity.statusText.setText("Savings Options");
                 else if (owner.owner.activity.scanProgress < 100)
                 owner.owner.activity.statusText.setText(owner.owner.activity.getString(R.string.complete));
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
