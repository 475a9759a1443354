package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Steps host.activity.levelProgress up to limit inclusive, posting one LevelProgressUpdater
 * per value. Starting at 0 with limit 50 gives 51 updates over about 1.5 s.
 */
class CountUpTask implements Runnable {
    final int limit;
    final ChargeBatteryReceiver host;

    CountUpTask(ChargeBatteryReceiver host, int limit) {
        this.host = host;
        this.limit = limit;
    }

    @Override
    public void run() {

        try {
            // Counts up to the limit, posting a UI update every 30 ms
            while (host.activity.levelProgress <= limit) {
                // post hands the updater to the UI thread, because views must not be touched from
                // the thread running this loop.
                host.activity.levelBarLayout.post(new LevelProgressUpdater(this));
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                host.activity.levelProgress++;
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", "" + e);
        } catch (RuntimeException e) {
            Log.e("exception", "" + e);
        } catch (Exception e) {
            Log.e("exception", "" + e);
        } catch (Throwable e) {
            Log.e("exception", "" + e);
            e.printStackTrace();
        }
    }
}
