/*
 * Runnable that copies the activity's levelProgress into its progress bar and percent label,
 * reaching the activity through owner.host.activity. Every throwable is logged under the
 * "exception" tag and swallowed, so a broken link in that chain never escapes run().
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Shows levelProgress in the level bar and as a percent label, reached through the loop's owner.
 */
final class LevelProgressUpdater implements Runnable {
	final CountUpTask owner;

	LevelProgressUpdater(CountUpTask loop) {
		owner = loop;
	}

	public void run() {
		try {
            // The value is read when this runs, so it may be a step ahead of the value at posting
            // time.
            owner.host.activity.levelProgressBar.setProgress(owner.host.activity.levelProgress);
            // Label example: a levelProgress of 75 shows as "75%".
            owner.host.activity.levelProgressText.setText(owner.host.activity.levelProgress + "%");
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
        // Only this last branch also prints the stack trace; it catches Errors that the Exception
        // branches above do not.
        ex0.printStackTrace();
    }
	}
}
