/*
 * Runnable posted by UserAppsCounterTask that writes the userApps label followed by the activity's
 * current userAppsCount into the user apps text view.
 */
package com.galvodor.batterysaverhd;

import android.util.Log;

class UserAppsTextUpdater implements Runnable {
    final UserAppsCounterTask owner;

    UserAppsTextUpdater(UserAppsCounterTask owner) {
        this.owner = owner;
    }

    public void run() {

        try {
            // String concatenation appends the count as decimal digits straight after the resource
            // text, and the count is read when this runs on the UI thread, not when it was posted.
            owner.activity.userAppsText.setText(owner.activity.getString(R.string.userApps)+owner.activity.userAppsCount);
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
