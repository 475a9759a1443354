/*
 * Picks one of twelve battery drawables for a percentage and shows it in the charge screen
 * activity's battery image. It also posts a RepeatingScaleTask, built from this updater and a step
 * count derived from the level, through its own handler after a short delay.
 */
package com.galvodor.batterysaverhd;

import android.os.Handler;

public class ChargeIconUpdater {

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * updater, so posted tasks run on that thread; constructing it on a thread without a Looper
     * throws.
     */
    Handler handler=new Handler();
    private ChargeScreenActivity activity;
    int currentLevel=0;

    public ChargeIconUpdater(ChargeScreenActivity activity){
        this.activity = activity;
    }

    /**
     * Resolves the drawable through iconResourceFor and sets it on the activity's image view, so
     * it touches a view and must run on the UI thread.
     */
    final void setBatteryIcon(int batteryLevel) {

        activity.getBatteryStateImage().setImageResource(iconResourceFor(batteryLevel));
    }

    /**
     * Bands are ten wide except the two lowest (0-4, 5-9) and the top one (90-99); e.g. 47 gives
     * a50 and 99 gives a95, while exactly 100, anything above it and any negative level all fall
     * through to a100.
     */
    public int iconResourceFor(int batteryLevel)
    {
        int iconID;

        if (batteryLevel>= 0 && batteryLevel<5) {
            iconID = R.drawable.a5;
        } else if (batteryLevel>= 5 && batteryLevel<10) {
            iconID = R.drawable.a10;
        } else if (batteryLevel>=10 && batteryLevel<20) {
            iconID = R.drawable.a20;
        } else if (batteryLevel>=20 && batteryLevel<30) {
            iconID = R.drawable.a30;
        } else if (batteryLevel>=30 && batteryLevel<40) {
            iconID = R.drawable.a40;
        } else if (batteryLevel>=40 && batteryLevel<50) {
            iconID = R.drawable.a50;
        } else if (batteryLevel>=50 && batteryLevel<60) {
            iconID = R.drawable.a60;
        } else if (batteryLevel>=60 && batteryLevel<70) {
            iconID = R.drawable.a70;
        } else if (batteryLevel>=70 && batteryLevel<80) {
            iconID = R.drawable.a80;
        } else if (batteryLevel>=80 && batteryLevel<90) {
            iconID = R.drawable.a90;
        } else if (batteryLevel>=90 && batteryLevel<=99) {
            iconID = R.drawable.a95;
        } else {
            iconID = R.drawable.a100;
        }
        return iconID;
    }

    // schedules a task that updates the battery icon in the battery graphics view
    public void scheduleIconUpdate(int batteryLevel) {

                // One step per completed ten percent plus one: 47 gives 4 + 1 = 5, 0 gives 1, and
                // 100 gives 11.
                int steps = (batteryLevel/10)+1;

                // The task gets this updater and the step count, and it first runs 100 ms later on
                // the handler's thread.
                handler.postDelayed(new RepeatingScaleTask(this,steps), 100);

    }
}
