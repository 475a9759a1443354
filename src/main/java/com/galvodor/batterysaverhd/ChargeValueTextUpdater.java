/*
 * Runnable that copies the boosted megabyte count into the boosted RAM text view, reaching the
 * activity through the BoostCountUpTask it was created with.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Shows boostedMbShown as plain digits, read when this runs. Any throwable is logged and not
 * rethrown.
 */
class ChargeValueTextUpdater implements Runnable {
    final BoostCountUpTask holder;

    ChargeValueTextUpdater(BoostCountUpTask holder) {
        this.holder = holder;
    }

    public void run() {
        try {
            // Because the count is read when this runs rather than when it was posted, a queued
            // update shows whatever value the task has stored by then; setText touches a view, so
            // this belongs on the UI thread.
            this.holder.activity.boostedRamText.setText(String.valueOf(this.holder.activity.boostedMbShown));
        }
        catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e+"");
        }
        catch (RuntimeException e)
        {
            Log.e("exception", e+"");
        }
        catch (Exception e) {
            Log.e("exception", e+"");
        }
        catch (Throwable e) {
            Log.e("exception", e+"");
            e.printStackTrace();
        }
    }
}
