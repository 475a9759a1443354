/*
 * Background loop that posts a StatusTextUpdater, sleeps 50 ms, then increments the activity's
 * scanProgress.
 */
package com.galvodor.batterysaverhd;

/**
 *looping progress updater
 */
final class ScanLoop implements Runnable {
  final ChargeBatteryReceiver owner;

	ScanLoop(ChargeBatteryReceiver owner) {
		this.owner = owner;
	}
	public void run() {
      
         try {
             // The bound is inclusive: from 0 this makes 101 posts over about 5 seconds and ends
             // with scanProgress at 101.
             while (owner.activity.scanProgress <= 100) {
                 owner.activity.handler.post(new StatusTextUpdater(this));
                 try {
                     Thread.sleep(50);
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 }
                 owner.activity.scanProgress++;
             
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }
}
