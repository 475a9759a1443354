/*
 * Runs as an Android service that, once created, listens for battery-changed broadcasts through a
 * BatteryNotificationReceiver built with this service, and offers methods that post one ongoing
 * notification for either the discharging or the charging state. Both notification methods post
 * under the same id, so each call replaces whatever the other posted, and both open FirstActivity
 * on tap. The two launch methods block on a ChargeStateTask result to decide whether to start
 * ChargeActivity or FirstActivity. onCreate must run before any notification is built, since it
 * fills the resources field both methods read.
 */
package com.galvodor.batterysaverhd.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvodor.batterysaverhd.BatteryNotificationReceiver;
import com.galvodor.batterysaverhd.ChargeActivity;
import com.galvodor.batterysaverhd.FirstActivity;
import com.galvodor.batterysaverhd.R;
import com.galvodor.batterysaverhd.task.ChargeStateTask;

import java.util.concurrent.ExecutionException;

public class BatteryService extends Service {

    /**
     * Starts true and is cleared only by launchChargeScreenIfNeeded after it starts
     * ChargeActivity; nothing in this class sets it back, so every later call of that method
     * returns false.
     */
    boolean active;
    private Resources resources;
    /**
     * Created once in the constructor and handed out by every onBind call.
     */
    private final IBinder binder;
    /**
     * Registered in onCreate, then unregistered and cleared in onDestroy, so it exists only
     * between those two calls.
     */
    private BatteryNotificationReceiver receiver;

    /**
     * The constructor runs before the service has a usable Context, so only fields that need none
     * are set here; resources and the receiver wait for onCreate.
     */
    public BatteryService()
    {
        active = true;
        binder = new BatteryBinder();
    }

    /**
     * Posts the discharging notification, with the level choosing the subtext and ticker. For
     * example level 15 skips 100, 29, 20 to 28 and 19, lands in 10 to 18 and gets the batteryLow
     * and please-charge text, while level 60 falls to the final else and gets niceDay. Only at 100
     * is the title joined with a space instead of a colon.
     */
    public void showStatusNotification(int level, String technology, float temperature, String voltage, String health)
    {

        try
        {

            // Upper-cased with the default locale and placed between the please-charge and device
            // strings in the low and critical subtexts.
            String manufacturer = Build.MANUFACTURER.toUpperCase();

            Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());

            // Build this notification
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mBuilder.setSmallIcon(R.drawable.heart);
            mBuilder.setLargeIcon(icon);
            mBuilder.setColor(0xFF0000);

            if (level == 100) {
                mBuilder.setContentTitle(getString(R.string.battery) + " "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(getString(R.string.batteryFull) +" - "+"100%");
                mBuilder.setSubText(getString(R.string.niceDay));
            } else if (level == 29) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " | " + getString(R.string.plesaeCharge) + " "+manufacturer+ " " + getString(R.string.device));
            } else if (level > 19 && level < 29) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " | " + getString(R.string.plesaeCharge) + " "+manufacturer+ " " + getString(R.string.device));
            } else if (level == 19) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " | " + getString(R.string.plesaeCharge) + " "+manufacturer+ " " + getString(R.string.device));
            } else if (level > 9 && level < 19) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " | " + getString(R.string.plesaeCharge) + " "+manufacturer+ " " + getString(R.string.device));
            } else if (level > 4 && level < 10) {
                // Levels 5 to 9 and everything below 5, negatives included, get the
                // batteryCritical subtext.
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryCritical)+ " | " + getString(R.string.plesaeCharge) + " "+manufacturer+ " " + getString(R.string.device));
            } else if (level < 5){
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryCritical)+ " | " + getString(R.string.plesaeCharge) + " "+manufacturer+ " " + getString(R.string.device));
            } else {
                // Reached for 30 to 99 and for anything above 100.
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%"+ " - " + getString(R.string.disCharging));
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.niceDay));
            }

            // Set Lines
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // Five fixed lines for the expanded view; the status string is joined to the level
            // with no separator, so any spacing must come from that resource.
            String[] events = new String[5];
            events[0] = getString(R.string.status) + level + "%" +" - " + getString(R.string.disCharging);
            events[1] = getString(R.string.health) + ": " + health;
            events[2] = getString(R.string.temperature) + ": " + temperature + " " +"\u00B0C";
            events[3] = getString(R.string.voltage) + ": " + voltage + " V";
            events[4] = getString(R.string.technology) + ": " + technology;

            inboxStyle.setBigContentTitle(getString(R.string.app_name));

            // Moves events into the big view
            for (int i=0; i < events.length; i++) {

                inboxStyle.addLine(events[i]);
            }
            // Moves the big view style object into the notification object.
            mBuilder.setStyle(inboxStyle);

            // Response
            Intent resultIntent = new Intent(this, FirstActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes both notification methods share one
            // PendingIntent, refreshed on each call.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pIntent);

            // Ongoing, so the user cannot swipe it away; it stays until replaced or cancelled.
            mBuilder.setOngoing(true);

            // Issue the notification
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // mId allows you to update the notification later on.
            int mId = 9999;
            // The id 9999 is shared with showChargingNotification, so whichever method runs last
            // owns the single visible notification.
            mNotificationManager.notify(mId, mBuilder.build());

        }  catch (SecurityException e) {
            // A failure anywhere above is only logged: nothing is posted and the caller gets no
            // signal.
            Log.e("exception", e+ "");
        }catch (RuntimeException e1) {
            Log.e("exception", e1+ "");
        }  catch (Exception e2) {
            Log.e("exception", e2+ "");
        }
    }

    /**
     * Same bands as showStatusNotification, except that 100 is split by trickleChargeStatus: the
     * batteryFull text, the charging text, or anything else.
     */
    public void showChargingNotification(int level, String technology, float temperature, String voltage,
                                         String health, String plugged, String trickleChargeStatus)
    {

        try
        {
            String manufacturer = Build.MANUFACTURER.toUpperCase();

            // A literal rather than a string resource, so it is not translated.
            String trickleMsg = "Trickle Charge Ongoing";
            Bitmap icon = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());

            // Build this notification
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mBuilder.setSmallIcon(R.drawable.heart);
            mBuilder.setLargeIcon(icon);
            mBuilder.setColor(0xFF0000);


            // At 100 the text depends on trickleChargeStatus compared with the batteryFull and
            // charging strings; a null status makes equals throw, the RuntimeException handler
            // logs it, and no notification is posted.
            if (level == 100) {
                if (trickleChargeStatus.equals(getString(R.string.batteryFull)))
                {
                    mBuilder.setContentTitle(getString(R.string.battery) + ": " +level + "%" +" (" + getString(R.string.batteryFull) + ")");
                    // Hard-coded English with the upper-cased manufacturer, reused as the sixth
                    // inbox line below.
                    mBuilder.setContentText("Please Unplug your "+ manufacturer +  " device!");
                    mBuilder.setTicker(getString(R.string.batteryFull) +" - "+"100%");
                    mBuilder.setSubText(getString(R.string.niceDay));
                    }
                    else if (trickleChargeStatus.equals(getString(R.string.charging)))
                {
                    // This branch and the next set no ticker, unlike the full case.
                    mBuilder.setContentTitle(getString(R.string.battery) + ": " + level + "%" +" (" + trickleMsg + ")");
                    mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                    mBuilder.setSubText(getString(R.string.niceDay));
                }
                else
                {
                    mBuilder.setContentTitle(getString(R.string.battery) + ": " +level + "%");
                    mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                    mBuilder.setSubText(getString(R.string.niceDay));
                }
            } else if (level == 29) {
                // plugged is shown verbatim in parentheses after the charging label.
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                // Levels 20 to 29 report under 30 percent, while 10 to 19 report under 20 percent.
                mBuilder.setSubText(getString(R.string.batteryLow)+ " < 30%");
            } else if (level > 19 && level < 29) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " < 30%");
            } else if (level == 19) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " < 20%");
            } else if (level > 9 && level < 19) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryLow)+ " < 20%");
            } else if (level > 4 && level < 10) {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryCritical));
            } else if (level >= 5)  {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.niceDay));
            } else {
                mBuilder.setContentTitle(getString(R.string.battery) + ": "+ level + "%" + " - " + getString(R.string.charging) + " (" + plugged + ")");
                mBuilder.setContentText(health + " | " + temperature  + " \u00B0C" +" | " + voltage +"V"+ " | " + technology);
                mBuilder.setTicker(level + "%");
                mBuilder.setSubText(getString(R.string.batteryCritical));
            }

            // Set Lines
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // Six slots: index 5 is filled only when level is 100 and the status is batteryFull,
            // and stays null otherwise.
            String[] events = new String[6];
            // The first inbox line follows the same three-way status split as the title.
            if (level == 100) {
                if (trickleChargeStatus.equals(getString(R.string.batteryFull)))
                {
                    events[0] = getString(R.string.status) + level + "%"+" - ("+ getString(R.string.batteryFull)+")";
                    events[5] = "Please Unplug your "+ manufacturer +  " device!";
                }
                else if (trickleChargeStatus.equals(getString(R.string.charging)))
                {
                    events[0] = getString(R.string.status) + level +"%" + " (" + trickleMsg +")";
                }
                else
                {
                    events[0] = getString(R.string.status) + level + "%";
                }
            } else
            {
                events[0] = getString(R.string.status) +level + "%" +" - "+getString(R.string.charging)+" ("+plugged+")";
            }
            events[1] = getString(R.string.health) + ": " + health;
            events[2] = getString(R.string.temperature) + ": " + temperature + " "+"\u00B0C";
            events[3] = getString(R.string.voltage) + ": " + voltage + " V";
            events[4] = getString(R.string.technology) + ": " + technology;

            inboxStyle.setBigContentTitle(getString(R.string.app_name));

            // Moves events into the big view
            for (int i=0; i < events.length; i++) {

                inboxStyle.addLine(events[i]);
            }

            // Moves the big view style object into the notification object.
            mBuilder.setStyle(inboxStyle);

            // Response
            Intent resultIntent = new Intent(this, FirstActivity.class);
            // Same request code and flag as the discharging notification, so this yields the same
            // shared PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pIntent);

            mBuilder.setOngoing(true);

            // Issue the notification
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // mId allows you to update the notification later on.
            int mId = 9999;
            // Same id 9999, so this replaces a discharging notification rather than adding a
            // second one.
            mNotificationManager.notify(mId, mBuilder.build());

        } catch (SecurityException e) {
            Log.e("exception", e+ "");
        }catch (RuntimeException e1) {
            Log.e("exception", e1+ "");
        }  catch (Exception e2) {
            Log.e("exception", e2+ "");
        }
    }


    /**
     * Runs ChargeStateTask with the application context and blocks on get() until its boolean is
     * ready, so the calling thread waits. A false result starts ChargeActivity and clears active;
     * the return value is active, which stays false on every later call even if the task then
     * returns true.
     */
    public boolean launchChargeScreenIfNeeded()
    {
        try
        {
            ChargeStateTask t = (ChargeStateTask) new ChargeStateTask().
                    execute(getApplicationContext());
            boolean val = t.get();
            if(!val)
            {
                Intent intent = new Intent(getApplicationContext(), ChargeActivity.class);
                // Needed because a service, not an activity, is starting the activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
                active = false;
            }
        }
        catch (InterruptedException | ExecutionException e)
        {
            // On interruption or task failure only a debug line is logged; active keeps its value
            // and is returned unchanged.
            Log.d("Service", e.getMessage());
        }

        return this.active;
    }

    /**
     * Same blocking check as launchChargeScreenIfNeeded, but a false result opens FirstActivity,
     * active is left untouched and nothing is returned.
     */
    public void launchMainScreenIfNeeded()
    {

        try {
            ChargeStateTask t = (ChargeStateTask)new ChargeStateTask().
                    execute(getApplicationContext());
            boolean val = t.get();
            if (!val) {
                // Launch the main screen
                Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }
        catch (InterruptedException | ExecutionException e)
        {
            Log.d("Service", e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder, which has no methods of its own.
        return binder;
    }

    @Override
    public void onCreate() {
        // The notification methods decode their icon from this field, so it is set before the
        // receiver can run.
        this.resources = this.getResources();
        // The receiver is given this service instance.
        this.receiver = new BatteryNotificationReceiver(this);
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once as well as later changes.
        registerReceiver(this.receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Must pair with the registerReceiver call in onCreate; unregistering a receiver that is
        // not registered throws.
        unregisterReceiver(this.receiver);
        this.receiver = null;
        super.onDestroy();
    }

    /**
     * Adds nothing to Binder, so bound clients can call no service methods through it.
     */
    public class BatteryBinder extends Binder {
    }


}
