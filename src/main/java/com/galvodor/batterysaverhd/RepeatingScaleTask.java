package com.galvodor.batterysaverhd;

/**
 * Steps the owner's battery icon up one level at a time until the limit is reached.
 */
class RepeatingScaleTask implements Runnable {
    final ChargeIconUpdater owner;
    final int limit;

    RepeatingScaleTask(ChargeIconUpdater owner, int limit) {
        this.owner = owner;
        this.limit = limit;
    }

    public void run() {
        if (owner.currentLevel < limit) {
            // The icon gets ten times the level, so level 3 sets 30. Rescheduling stops once
            // currentLevel reaches limit.
            owner.setBatteryIcon(owner.currentLevel * 10);
            owner.currentLevel++;
            // Reschedule itself again after 150 milliseconds.
            owner.handler.postDelayed(this, 150);
        }


    }

}
