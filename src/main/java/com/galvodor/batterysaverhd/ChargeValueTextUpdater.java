package com.galvodor.batterysaverhd;

import android.util.Log;

/**
 * Shows chargeValue as plain digits, read when this runs. Any throwable is logged and not
 * rethrown.
 */
class ChargeValueTextUpdater implements Runnable {
    final ChargeValueHolder holder;

    ChargeValueTextUpdater(ChargeValueHolder holder) {
        this.holder = holder;
    }

    public void run() {
        try {
            this.holder.activity.chargeValueText.setText(String.valueOf(this.holder.activity.chargeValue));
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
