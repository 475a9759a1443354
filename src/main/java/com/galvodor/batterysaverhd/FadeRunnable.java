/*
 * Background loop that raises ChargeActivity.fadeStep by one every 20 ms until it passes 255. On
 * each step it posts an empty NoopRunnable to fadeView. An exception thrown anywhere in the loop
 * ends it and is logged.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

class FadeRunnable implements Runnable {
    final ChargeActivity activity;
    FadeRunnable(ChargeActivity chargeActivity){
        activity = chargeActivity;
    }
    @Override
    public void run() {
        try {


            while (activity.fadeStep <= 255) {

                activity.fadeView.post(new NoopRunnable(this));

                try {
                    // An interrupt does not stop the loop: it is printed, and the step still
                    // advances on the same pass.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ++activity.fadeStep;
            }
        } catch (NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception", e + "");}
        catch (RuntimeException e) {
            Log.e("exception", e + "");}
        catch (Exception e) {
            Log.e("exception", e + "");}
        catch (Throwable throwable) {
            Log.e("exception", throwable + "");
            throwable.printStackTrace();
        }
    }
}
