/*
 * Starts BatteryService by an explicit component in this app's package when the boot-completed
 * broadcast arrives; any other action is only logged, and every exception raised in onReceive is
 * caught and logged rather than thrown.
 */
package com.galvodor.batterysaverhd.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BatteryBootService extends
		BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		try {
			if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			
			ComponentName comp = new ComponentName(context.getPackageName(),
					BatteryService.class.getName());
			ComponentName service = context.startService(new Intent().setComponent(comp));
			// startService returns null when no matching service is found, which is logged here
			// rather than raised.
			if (service == null){
				Log.e("BatteryBootService", "Could not service: "+comp.toString());
			}
				
				} else {
				// A null intent already throws at getAction() and is caught below, so onReceive never
				// propagates an exception.
				Log.e("BatteryBootService", "Received unexpected intent: "+intent.toString());
			}
			
		} catch (Exception e) 
		{ Log.e("exception",""+e) ;
			}
	}

}
