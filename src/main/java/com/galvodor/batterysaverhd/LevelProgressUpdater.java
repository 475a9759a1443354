package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Shows reportProgress in the report bar and as a percent label, reached through the loop's owner.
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
            owner.host.activity.reportProgressBar.setProgress(owner.host.activity.reportProgress);
            owner.host.activity.reportProgressText.setText(owner.host.activity.reportProgress + "%");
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
