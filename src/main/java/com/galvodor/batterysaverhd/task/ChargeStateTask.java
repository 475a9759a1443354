/*
 * Checks, off the UI thread through AsyncTask, whether the given Context's package has a running
 * process at foreground importance. It does this by scanning ActivityManager's list of running
 * processes.
 */
package com.galvodor.batterysaverhd.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Tells BatteryService whether this app is in front: true when its process is in the foreground,
 * so no screen is opened over it; false otherwise. Never null.
 */
public class ChargeStateTask extends AsyncTask<Context, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Context... params) {
        // At least one Context must be passed to execute; only the first is used.
        Context context = params[0];
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only exact IMPORTANCE_FOREGROUND counts, and the process name must equal the package
            // name, so a process with a suffixed name such as pkg:remote never matches.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
